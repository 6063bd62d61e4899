package JalriVel;

/**
 * Visits the nodes of an expression tree.
 */
public interface ExpressionVisitor {
    void visit(ConstantNode node) throws Exception;
}
