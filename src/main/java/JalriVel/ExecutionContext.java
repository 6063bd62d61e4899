package JalriVel;

/**
 * What the status table handlers take from the run: the timeout of their statements, in seconds
 * (0 for none).
 */
public class ExecutionContext {
    private final int queryTimeout;

    public ExecutionContext(int queryTimeout) {
        this.queryTimeout = queryTimeout;
    }

    public int getQueryTimeout() {
        return queryTimeout;
    }
}
