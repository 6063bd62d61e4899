package JalriVel;

import java.sql.SQLException;

/**
 * Base of the SQL functions: a name, a result type (a java.sql.Types value) and the least and
 * most number of operands.
 */
public abstract class SqlFunction {
    /**
     * Turns operands into the dates and ints the functions work on.
     */
    protected static final ValueConverter converter = new ValueConverter();

    private final String name;
    private final int resultType;
    private final int minOperands;
    private final int maxOperands;

    protected SqlFunction(String name, int resultType, int minOperands, int maxOperands) {
        this.name = name;
        this.resultType = resultType;
        this.minOperands = minOperands;
        this.maxOperands = maxOperands;
    }

    public String getName() {
        return name;
    }

    public int getResultType() {
        return resultType;
    }

    public abstract Object evaluate(EvaluationContext context, Object[] operands) throws Exception;

    /**
     * Whether the same operands always give the same result.
     */
    public boolean isDeterministic() {
        return true;
    }

    protected void checkArguments(Object[] operands) throws SQLException {
        if (operands.length < minOperands || operands.length > maxOperands) {
            throw ErrorFactory.create("Function", "The function {0} takes {1} to {2} operands, but {3} were given.", new Object[] { name, minOperands, maxOperands, operands.length });
        }
    }
}
