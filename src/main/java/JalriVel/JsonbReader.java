package JalriVel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Little-endian reader over a slice of a byte array, with a position counted from the slice start.
 * Each integer read returns a type of the field's width (readInt16 a char, readInt32 an int,
 * readInt64 a long), so jsonbValue can read the same bits as signed or unsigned. Reading past the
 * slice end throws an unchecked exception (BufferUnderflowException or IllegalArgumentException).
 */
public class JsonbReader {
    private final ByteBuffer buffer;

    public JsonbReader(byte[] p, int off, int len) {
        buffer = ByteBuffer.wrap(p, off, len).slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    public int getPosition() {
        return buffer.position();
    }

    public void setPosition(int position) {
        buffer.position(position);
    }

    public byte readByte() {
        return buffer.get();
    }

    public char readInt16() {
        return buffer.getChar();
    }

    public int readInt32() {
        return buffer.getInt();
    }

    public long readInt64() {
        return buffer.getLong();
    }

    public byte[] readBytes(int count) {
        byte[] bytes = new byte[count];
        buffer.get(bytes);
        return bytes;
    }
}
