/*
 * Holds bytes in an array that grows on demand, with one cursor shared by reads and writes, so a
 * caller writes, then rewinds or sets the position, then reads back. Size marks the end of the
 * valid bytes and only shrinks through compact. Variable-length integers keep their byte count in
 * the top two bits of the first byte.
 */
package JalriVel;

import java.nio.BufferUnderflowException;
import java.util.Arrays;

/**
 * A growable byte buffer with one position for reading and writing, and QUIC variable-length
 * integers (RFC 9000 section 16).
 */
public class ReadBuffer {
    private byte[] data;
    private int size;
    private int position;

    public ReadBuffer() {
        this.data = new byte[64];
    }

    public ReadBuffer(byte[] data) {
        this.data = data;
        this.size = data.length;
    }

    public int size() {
        return this.size;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void rewind() {
        this.position = 0;
    }

    public int remaining() {
        return this.size - this.position;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(this.data, this.size);
    }

    /**
     * Writes at the position, moving it past the bytes.
     */
    public void write(byte[] buffer, int off, int len) {
        if (this.position + len > this.data.length) {
            // Grows to double the length or to exactly what is needed, whichever is larger: length
            // 64, position 60 and len 10 give 128.
            this.data = Arrays.copyOf(this.data, Math.max(this.data.length * 2, this.position + len));
        }
        System.arraycopy(buffer, off, this.data, this.position, len);
        this.position += len;
        // Writing inside the bytes already held overwrites them and leaves size unchanged.
        this.size = Math.max(this.size, this.position);
    }

    public void write(int b) {
        this.write(new byte[]{(byte)b}, 0, 1);
    }

    public void writeVarInt(long value) {
        int len = value < 64 ? 1 : value < 16384 ? 2 : value < 1073741824 ? 4 : 8;
        for (int i = len - 1; i >= 0; --i) {
            long b = value >>> (8 * i);
            // The first byte's top two bits carry log2 of the length: 300 needs 2 bytes, so it is
            // written as 0x41 then 0x2C.
            this.write(i == len - 1 ? (int)b | (Integer.numberOfTrailingZeros(len) << 6) : (int)b);
        }
    }

    /**
     * The next byte, 0-255; past the end, a BufferUnderflowException.
     */
    public int read() {
        if (this.position >= this.size) {
            throw new BufferUnderflowException();
        }
        return this.data[this.position++] & 0xff;
    }

    public byte[] read(int len) {
        if (len > this.remaining()) {
            throw new BufferUnderflowException();
        }
        this.position += len;
        return Arrays.copyOfRange(this.data, this.position - len, this.position);
    }

    public long readVarInt() {
        int first = this.read();
        long value = first & 0x3f;
        // The prefix gives 1, 2, 4 or 8 bytes in all; for 0x41 0x2C one more byte follows, giving
        // (1 << 8) | 0x2C = 300.
        for (int i = (1 << (first >> 6)) - 1; i > 0; --i) {
            value = (value << 8) | this.read();
        }
        return value;
    }

    /**
     * Drops the bytes before the position, which becomes 0.
     */
    public void compact() {
        System.arraycopy(this.data, this.position, this.data, 0, this.size - this.position);
        this.size -= this.position;
        this.position = 0;
    }
}
