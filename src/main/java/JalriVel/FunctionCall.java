package JalriVel;

/**
 * A call of a SQL function: its name, its arguments and its location in the SQL text (-1 when
 * it has none).
 */
public class FunctionCall extends SqlExpression {
    private final String name;
    private final int location;
    private final NodeList<SqlNode> arguments;

    public FunctionCall(String name, NodeList<SqlNode> arguments) {
        this(name, -1, arguments);
    }

    public FunctionCall(String name, int location, NodeList<SqlNode> arguments) {
        this.name = name;
        this.location = location;
        this.arguments = arguments;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getLocation() {
        return location;
    }

    public NodeList<SqlNode> getArguments() {
        return arguments;
    }

    @Override
    public String toString() {
        return name + "(" + arguments + ")";
    }
}
