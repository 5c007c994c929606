package unnamed;

/**
 * Invoked on the UI thread after the response is parsed. onError receives the server's "result"
 * text, or "上传失败" when the upload failed.
 */
public interface UploadCallback{
	void onSuccess();
	void onError(String error);
}
