package JalriVel;

/**
 * Creates a service from its class name, through its constructor that takes the context.
 */
class ServiceFactory {
    PropertyAccessor create(ServiceContext context, String key, String className) throws Exception {
        return (PropertyAccessor)Class.forName(className).getDeclaredConstructor(ServiceContext.class).newInstance(context);
    }
}
