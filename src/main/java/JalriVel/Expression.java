package JalriVel;

/**
 * A node of an expression tree that a visitor walks.
 */
public abstract class Expression {
    public abstract void accept(ExpressionVisitor visitor) throws Exception;

    public abstract boolean isAggregate();

    public abstract DataType getDataType();
}
