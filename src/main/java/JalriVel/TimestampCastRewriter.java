package JalriVel;

/**
 * Rewrites TIMESTAMP() function calls with one or two arguments into CAST()
 * calls. With two arguments, they are first concatenated with a space.
 * matches() determines if a node is such a TIMESTAMP() call and rewrite() builds
 * the replacement.
 *
 */
final class TimestampCastRewriter implements ExpressionRewriter {
	private static final Literal SPACE = new Literal(new DataType(ValueType.STRING, " "));
	private static final Literal TIMESTAMP_NAME = new Literal(new DataType(ValueType.STRING, "timestamp"));
	
	@Override
	public SqlNode rewrite(SqlExpression expression) throws Exception {
		// Only the name is checked here. Callers are expected to call matches first, since the
		// cast below needs a FunctionCall.
		if (!StringUtils.equalsIgnoreCase("TIMESTAMP", expression.getName())) {
			return expression;
		}
		
		FunctionCall node = (FunctionCall)expression;
		
		NodeList cast_parameters = new NodeList<>();
		
		// Example: TIMESTAMP(d, t) becomes CAST(CONCAT(d, ' ', t), 'timestamp').
		if (node.getArguments().size() == 2) {
			NodeList concat_parameters = new NodeList<>();
			
			// The two operands are concatenated with a space character
			concat_parameters.add(node.getArguments().get(0));
			concat_parameters.add(SPACE);
			concat_parameters.add(node.getArguments().get(1));
			
			cast_parameters.add(new FunctionCall("CONCAT", concat_parameters));
		}
		else {
			cast_parameters.addAll(node.getArguments());
		}
		
		// The target type goes last, as a string literal.
		cast_parameters.add(TIMESTAMP_NAME);
		
		// Keeps the original call's location on the replacement node.
		return new FunctionCall("CAST", node.getLocation(), cast_parameters);
	}

	@Override
	public boolean matches(SqlExpression expression) {
		if (!(expression instanceof FunctionCall)) {
			return false;
		}
		
		FunctionCall node = (FunctionCall)expression;
		
		// Only one or two arguments qualify; calls with other argument counts are left unchanged.
		return StringUtils.equalsIgnoreCase("TIMESTAMP", node.getName()) && 
				(1 == node.getArguments().size() || 2 == node.getArguments().size());
	}
}
