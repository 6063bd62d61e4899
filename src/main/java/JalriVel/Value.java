package JalriVel;

/**
 * A value that an expression node holds.
 */
public interface Value {
}
