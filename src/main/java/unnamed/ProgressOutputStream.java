/*
 * Output stream wrapper that counts the bytes passed to its delegate and reports the running total
 * to a listener after each write.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {
	private final ProgressListener listener;
	private long bytesWritten;

    public ProgressOutputStream (final OutputStream delegate,final ProgressListener listener) { 
        super(delegate);
        this.listener = listener;
        this.bytesWritten = 0L;
    }

    @Override
    public void write(int oneByte) throws IOException { 
        out.write(oneByte);
        bytesWritten += 1;
        listener.onProgress(bytesWritten);
    }

    @Override 
    public void write (final byte[] buffer, final int offset, final int length) throws IOException {
        // Overriding the array write stops FilterOutputStream from splitting it into single-byte
        // writes, so the listener fires once per call.
        out.write(buffer, offset, length);
        bytesWritten += length;
        listener.onProgress(bytesWritten);
    }
}
