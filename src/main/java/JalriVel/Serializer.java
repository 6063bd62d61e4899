package JalriVel;

/**
 * A DER element: its tag, then its DER length, then its content.
 */
abstract class Serializer {
    int tag;

    /** True once parse has read a whole element. */
    boolean valid;

    /** Offset just past the content of the element last parsed. */
    int end;

    abstract void encode(OutputBuffer buffer) throws ProtocolException;

    /** Decodes the content that starts at offset and returns the offset reached. */
    protected abstract int decode(byte[] buffer, int offset);

    /**
     * Reads the tag and the DER length, then decodes the content. A wrong tag or a length past the
     * end of the buffer leaves valid false and returns the offset given.
     */
    int parse(byte[] buffer, int offset) {
        valid = false;
        if (offset + 1 >= buffer.length || (buffer[offset] & 0xff) != tag) {
            return offset;
        }
        int pos = offset + 1;
        int length = buffer[pos++] & 0xff;
        if (length >= 0x80) {
            int count = length & 0x7f;
            if (pos + count > buffer.length) {
                return offset;
            }
            for (length = 0; count > 0; count--) {
                length = (length << 8) | (buffer[pos++] & 0xff);
            }
        }
        end = pos + length;
        if (end > buffer.length) {
            return offset;
        }
        return decode(buffer, pos);
    }

    /**
     * Ends the decoding: the element is valid if its parts stayed within its length, and the
     * offset moves past anything left after them.
     */
    protected int decodeTail(byte[] buffer, int offset) {
        valid = offset <= end;
        return end;
    }

    /** Writes the tag, the DER length and the given content. */
    protected void encodeContent(OutputBuffer buffer, byte[] content) {
        OutputBuffer temp = new OutputBuffer();
        temp.write(content);
        temp.writeTag(tag);
        buffer.write(temp.toByteArray());
    }
}
