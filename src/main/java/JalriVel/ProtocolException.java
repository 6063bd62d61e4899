package JalriVel;

/**
 * A protocol failure with its error code. Unchecked, so that stream callbacks can raise it.
 */
public class ProtocolException extends RuntimeException {
    private final int code;

    public ProtocolException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ProtocolException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The exception's message, or its class name when it has none.
     */
    public static String describe(Throwable e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
    }
}
