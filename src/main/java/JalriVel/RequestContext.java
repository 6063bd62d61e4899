package JalriVel;

/**
 * The connection a request arrived on.
 */
interface RequestContext {
    int getConnectionId();
}
