package JalriVel;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base of the HMAC formula functions: the HMAC of the input under a key, as lower-case hex.
 */
public abstract class HmacBase {
    /**
     * The MAC algorithms, named as the Java security providers name them.
     */
    public enum Algorithm {
        HmacSHA1
    }

    /**
     * Key and input are taken as UTF-8; the input pieces are hashed one after another, as if joined.
     * An empty key, which the MAC refuses, gives a SigningException.
     */
    protected String computeHmac(String key, String[] input, Algorithm algorithm) throws SigningException {
        try {
            Mac mac = Mac.getInstance(algorithm.name());
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm.name()));
            for (String piece : input) {
                mac.update(piece.getBytes(StandardCharsets.UTF_8));
            }
            return StringUtils.toHex(mac.doFinal());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new SigningException("Cannot compute " + algorithm + ": " + e.getMessage(), e);
        }
    }
}
