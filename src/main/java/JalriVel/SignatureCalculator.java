package JalriVel;

/**
 * Computes a signature over data given in segments.
 */
public interface SignatureCalculator {
    void init(String algorithm, byte[] key) throws CryptoException;

    void update(byte[] data, boolean lastSegment) throws CryptoException;

    void reset() throws CryptoException;

    byte[] getDigest();
}
