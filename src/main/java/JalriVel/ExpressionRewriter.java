package JalriVel;

/**
 * Replaces the expressions it matches with new SQL tree nodes.
 */
public interface ExpressionRewriter {
    boolean matches(SqlExpression expression);

    SqlNode rewrite(SqlExpression expression) throws Exception;
}
