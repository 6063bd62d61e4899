package JalriVel;

/**
 * A response with no content.
 */
class EmptyResponse implements Response {
}
