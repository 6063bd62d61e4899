package JalriVel;

/**
 * What a request handler returns to the server.
 */
interface Response {
}
