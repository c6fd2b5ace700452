package unnamed;

/**
 * Called on the main thread with the parsed answer, or with what went wrong.
 */
public interface ResponseCallback<T> {
    void onResponse(ApiResponse<T> response);

    void onFailure(Throwable throwable);
}
