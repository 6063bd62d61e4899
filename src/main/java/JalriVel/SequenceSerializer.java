package JalriVel;

/**
 * A DER SEQUENCE (tag 48) whose content is kept as its encoded bytes.
 */
class SequenceSerializer extends Serializer {
    byte[] content = new byte[0];

    SequenceSerializer() {
        tag = 48;
    }

    @Override
    void encode(OutputBuffer buffer) {
        encodeContent(buffer, content);
    }

    @Override
    protected int decode(byte[] buffer, int offset) {
        content = StringUtils.subArray(buffer, offset, end - offset);
        return decodeTail(buffer, end);
    }
}
