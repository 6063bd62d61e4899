package JalriVel;

/**
 * The kinds of value a binary JSON document holds.
 */
public enum JsonbType {
    OBJECT, ARRAY, LITERAL_NULL, LITERAL_TRUE, LITERAL_FALSE, INT, UINT, DOUBLE, STRING, OPAQUE
}
