/*
 * A leaf expression that wraps a fixed Value. It is never aggregate, reports the any-type, hands
 * itself to a visitor, and clones into a new node that shares the same Value.
 */
package JalriVel;

public final class ConstantNode extends Expression {
    private final Value value;

    public ConstantNode(Value value) {
        this.value = value;
    }

    @Override
    public void accept(ExpressionVisitor visitor) throws Exception {
        visitor.visit(this);
    }

    @Override
    public boolean isAggregate() {
        return false;
    }

    @Override
    public DataType getDataType() {
        return DataType.anyType();
    }

    public Value getValue() {
        return this.value;
    }

    @Override
    public Object clone() {
        return new ConstantNode(this.getValue());
    }
}
