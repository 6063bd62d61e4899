package JalriVel;

/**
 * A constant written in the SQL text.
 */
public class Literal extends SqlNode {
    private final DataType value;

    public Literal(DataType value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
