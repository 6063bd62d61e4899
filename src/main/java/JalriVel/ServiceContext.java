package JalriVel;

/**
 * The context handed to each service that LazyServiceLoader creates.
 */
interface ServiceContext {
}
