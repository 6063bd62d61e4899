package JalriVel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Decodes numbers stored in binary values.
 */
public class NumberCodec {
    /**
     * Reads the first 8 bytes as a little-endian IEEE 754 double.
     */
    public static double toDouble(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }
}
