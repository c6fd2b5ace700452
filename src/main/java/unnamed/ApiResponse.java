/*
 * Carries the answer Gson parsed, as handed to ResponseCallback.onResponse.
 */
package unnamed;

public final class ApiResponse<T> {
    public final T body;

    public ApiResponse(T body) {
        this.body = body;
    }
}
