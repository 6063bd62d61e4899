/*
 * Takes encoded bytes as array slices, then flushes and closes.
 */
package JalriVel;

import java.io.IOException;

/**
 * Receives encoded bytes.
 */
interface DataSink {
    void write(byte[] data, int offset, int length) throws IOException;

    void flush() throws IOException;

    void close() throws IOException;

    void setExpectDestination(boolean expectDestination);
}
