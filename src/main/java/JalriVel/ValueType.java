package JalriVel;

/**
 * The kind of a value: ANY when it is not known.
 */
public enum ValueType {
    ANY,
    STRING
}
