/*
 * Handles a cancel request: it logs the command name and argument at level 2, passes the argument
 * to the listener's cancel, and answers with an EmptyResponse.
 */
package JalriVel;

final class CancelRequestHandler extends AbstractRequestHandler {
    private final ResponseListener handler;

    public CancelRequestHandler(ServerContext context, RequestContext requestContext, ResponseListener handler) {
        super(context, requestContext);
        this.handler = handler;
    }

    @Override
    public Response handle(Request request) throws Exception {
        context.log(2, requestContext.getConnectionId(), Request.commandName(request.getCommand()) + " " + request.getArgument());
        this.handler.cancel(request.getArgument());
        return new EmptyResponse();
    }
}
