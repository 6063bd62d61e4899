package JalriVel;

/**
 * A value with its type; toString writes it as a SQL literal.
 */
public class DataType {
    private final ValueType type;
    private final Object value;

    public DataType(ValueType type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * The type of an expression whose values may be of any kind.
     */
    public static DataType anyType() {
        return new DataType(ValueType.ANY, null);
    }

    @Override
    public String toString() {
        if (type == ValueType.STRING) {
            return "'" + value.toString().replace("'", "''") + "'";
        }
        return String.valueOf(value);
    }
}
