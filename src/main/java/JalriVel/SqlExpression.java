package JalriVel;

/**
 * A SQL tree node that has a name, such as a function call.
 */
public abstract class SqlExpression extends SqlNode {
    public abstract String getName();
}
