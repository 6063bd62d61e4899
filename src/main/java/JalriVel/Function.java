package JalriVel;

/**
 * A formula function: a text result from a value and the function's arguments.
 */
public interface Function {
    String evaluate(String value, String[] args) throws SigningException;
}
