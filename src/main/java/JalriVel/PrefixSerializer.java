package JalriVel;

import java.math.BigInteger;

/**
 * A DER INTEGER (tag 2) that opens a record, such as its version.
 */
class PrefixSerializer extends Serializer {
    int value;

    PrefixSerializer() {
        tag = 2;
    }

    @Override
    void encode(OutputBuffer buffer) {
        encodeContent(buffer, BigInteger.valueOf(value).toByteArray());
    }

    @Override
    protected int decode(byte[] buffer, int offset) {
        value = new BigInteger(buffer, offset, end - offset).intValue();
        return decodeTail(buffer, end);
    }
}
