package unnamed;

/**
 * Invoked on the UI thread after the response is parsed. onError receives the server's "result"
 * text.
 */
public interface UploadCallback{
	void onSuccess();
	void onError(String error);
}
