package JalriVel;

/**
 * Handles one kind of request, with the server's context and the context of the request's
 * connection.
 */
abstract class AbstractRequestHandler {
    protected final ServerContext context;
    protected final RequestContext requestContext;

    protected AbstractRequestHandler(ServerContext context, RequestContext requestContext) {
        this.context = context;
        this.requestContext = requestContext;
    }

    public abstract Response handle(Request request) throws Exception;
}
