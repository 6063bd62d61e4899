package JalriVel;

/**
 * Raised by the formula and session functions when a value cannot be computed.
 */
public class SigningException extends Exception {
    public SigningException(String message) {
        super(message);
    }

    public SigningException(String message, Throwable cause) {
        super(message, cause);
    }
}
