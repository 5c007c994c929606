/*
 * Receives the running count of bytes written so far.
 */
package unnamed;

public interface ProgressListener {
	void onProgress(long progress);
}
