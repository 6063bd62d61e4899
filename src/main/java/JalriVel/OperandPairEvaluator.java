package JalriVel;

// Evaluates pairs of operands
interface OperandPairEvaluator {
    // Determines if two operands may be combined into one
    boolean test(SqlNode operand1, SqlNode operand2);
    // Returns the new operand, combining the first two
    SqlNode combine(SqlNode operand1, SqlNode operand2);
}
