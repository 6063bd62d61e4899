package JalriVel;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A sink over a destination stream, buffered when a buffer size is given.
 */
class StreamSink implements DataSink {
    private final OutputStream out;
    private boolean expectDestination = true;

    StreamSink(OutputStream dest, Integer bufferSize) {
        out = bufferSize == null ? dest : new BufferedOutputStream(dest, bufferSize);
    }

    public void write(byte[] data, int offset, int length) throws IOException {
        out.write(data, offset, length);
    }

    public void flush() throws IOException {
        out.flush();
    }

    /**
     * The destination is closed with the sink while it is expected to end here; otherwise it is
     * only flushed and stays open for its owner.
     */
    public void close() throws IOException {
        if (expectDestination) {
            out.close();
        } else {
            out.flush();
        }
    }

    public void setExpectDestination(boolean expectDestination) {
        this.expectDestination = expectDestination;
    }
}
