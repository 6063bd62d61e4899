package JalriVel;

import java.nio.charset.StandardCharsets;

/**
 * A buffer for QPACK output: header blocks and stream instructions, with QPACK's prefixed
 * integers and string literals (RFC 9204 section 4.1).
 */
public class HeaderBuffer extends ReadBuffer {
    /**
     * Writes the value in the low prefixBits of a first byte that carries flags in its high bits.
     */
    public void writeInt(int flags, int prefixBits, long value) {
        int max = (1 << prefixBits) - 1;
        if (value < max) {
            this.write(flags | (int)value);
            return;
        }
        this.write(flags | max);
        for (value -= max; value >= 128; value >>>= 7) {
            this.write((int)(value & 0x7f) | 0x80);
        }
        this.write((int)value);
    }

    /**
     * Writes the string as UTF-8 octets without Huffman coding, its length in prefixBits.
     */
    public void writeString(int flags, int prefixBits, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        this.writeInt(flags, prefixBits, bytes.length);
        this.write(bytes, 0, bytes.length);
    }
}
