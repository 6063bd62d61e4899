package JalriVel;

/**
 * What the server offers its request handlers.
 */
interface ServerContext {
    void log(int level, int connectionId, String message);
}
