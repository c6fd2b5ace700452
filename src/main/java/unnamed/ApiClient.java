package unnamed;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Runs a query as a GET in the background and hands its JSON answer, parsed by Gson, to the
 * callback on the main thread.
 */
public final class ApiClient {

    /** What a request asks: its address and the class its answer maps to. */
    public interface Query<T> {
        String url();

        Class<T> responseType();
    }

    private static ApiClient instance;
    /** One queue for the market's requests, its icons too. */
    final RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
    private final Gson gson = new Gson();

    private ApiClient() {
        queue.start();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public <T> Call<T> request(Class<? extends Query<T>> query) {
        try {
            return new Call<>(query.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final class Call<T> {
        private final Query<T> query;

        Call(Query<T> query) {
            this.query = query;
        }

        public Call<T> build() {
            return this;
        }

        public void enqueue(final ResponseCallback<T> callback) {
            queue.add(new StringRequest(query.url(), new Response.Listener<String>() {
                @Override
                public void onResponse(String body) {
                    T parsed;
                    try {
                        parsed = gson.fromJson(body, query.responseType());
                    } catch (JsonParseException e) {
                        callback.onFailure(e);
                        return;
                    }
                    callback.onResponse(new ApiResponse<>(parsed));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onFailure(error);
                }
            }));
        }
    }
}
