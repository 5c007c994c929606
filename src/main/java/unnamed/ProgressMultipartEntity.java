/*
 * Multipart HTTP entity that hands its listener to a wrapping output stream while the body is
 * written.
 */
package unnamed;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Multipart upload body that reports the bytes written so far to its listener while it is sent.
 */
public class ProgressMultipartEntity extends MultipartEntity {
	private final ProgressListener listener;

	public ProgressMultipartEntity(ProgressListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		// Every byte the parent class writes passes through the ProgressOutputStream, which was
		// given the listener.
		super.writeTo(new ProgressOutputStream(out, listener));
	}
}
