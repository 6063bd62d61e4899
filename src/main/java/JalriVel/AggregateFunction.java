package JalriVel;

/**
 * A formula function over all scanned values, giving one text result.
 */
public interface AggregateFunction {
    String compute(String[] values, String[] params) throws SigningException;
}
