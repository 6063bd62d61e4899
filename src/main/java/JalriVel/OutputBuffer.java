package JalriVel;

import java.io.ByteArrayOutputStream;

/**
 * The bytes of a DER encoding, built from the inside out.
 */
class OutputBuffer extends ByteArrayOutputStream {
    @Override
    public void write(byte[] data) {
        write(data, 0, data.length);
    }

    /**
     * Puts the tag and the DER length of the bytes held in front of them.
     */
    void writeTag(int tag) {
        byte[] content = toByteArray();
        int length = content.length;
        reset();
        write(tag);
        if (length < 0x80) {
            write(length);
        } else {
            int count = (39 - Integer.numberOfLeadingZeros(length)) / 8;
            write(0x80 | count);
            for (int i = count - 1; i >= 0; i--) {
                write(length >>> (8 * i));
            }
        }
        write(content);
    }
}
