package JalriVel;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A keyed digest: the HMAC of the named hash algorithm ("SHA-256" gives HmacSHA256).
 */
class Hasher {
    private final Mac mac;
    private byte[] result = new byte[0];

    Hasher(String algorithm) throws CryptoException {
        try {
            mac = Mac.getInstance("Hmac" + algorithm.replace("-", ""));
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Unknown hash algorithm: " + algorithm, e);
        }
    }

    void seed(byte[] key) throws CryptoException {
        try {
            mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Invalid key", e);
        }
    }

    void reset() {
        mac.reset();
    }

    /**
     * A digest gives no output before the last segment, so out and outOffset are not written.
     */
    void update(byte[] data, int offset, int length, byte[] out, int outOffset) {
        mac.update(data, offset, length);
    }

    /**
     * Adds the last segment and completes the digest, which also makes the hasher ready again.
     */
    void updateFinal(byte[] data, int offset, int length) {
        mac.update(data, offset, length);
        result = mac.doFinal();
    }

    byte[] digest() {
        return result;
    }
}
