package JalriVel;

/**
 * Raised when a digest cannot be set up, such as for an unknown algorithm.
 */
public class CryptoException extends Exception {
    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
