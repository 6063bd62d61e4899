package JalriVel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Holds the bytes and ints (four bytes, big-endian) written to it, in order, until they are
 * flushed into its sink.
 */
class BlockEncoder {
    private final DataSink sink;
    private final ByteArrayOutputStream block = new ByteArrayOutputStream();

    BlockEncoder(DataSink sink) {
        this.sink = sink;
    }

    void update(byte[] data, int offset, int length) {
        block.write(data, offset, length);
    }

    void writeInt(int value) {
        block.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
    }

    void writeTrailer(int value) {
        writeInt(value);
    }

    void flush() throws IOException {
        sink.write(block.toByteArray(), 0, block.size());
        block.reset();
    }

    void finish() throws IOException {
        flush();
    }
}
