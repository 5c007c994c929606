/*
 * Callback pair telling a listener that decoding began or failed.
 */
package unnamed;

public interface DecodeCallback {
	void onDecodeStart();

	void onDecodeFailed();
}
