package JalriVel;

/**
 * The context a SQL function is evaluated in.
 */
public interface EvaluationContext {
}
