/*
 * Implements PropertyAccessor by routing each key to a service object created on first use.
 * classNames maps keys to class names, and getOrLoad asks ServiceFactory for an instance the first
 * time a key is used and caches it in instances. get, set and remove delegate to that instance
 * with the same key. Keys absent from classNames make get return null and make set and remove do
 * nothing.
 */
package JalriVel;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

class LazyServiceLoader implements PropertyAccessor {
    /**
     * Static, so creation is serialized across every loader, not just this one.
     */
    private static final Object lock = new Object();
    private ServiceContext context;
    private ServiceFactory factory = new ServiceFactory();
    private HashMap<String, String> classNames;
    private ConcurrentHashMap<String, PropertyAccessor> instances = new ConcurrentHashMap<>();

    LazyServiceLoader(ServiceContext context, HashMap<String, String> classNames) {
        this.context = context;
        this.classNames = classNames;
    }

    private PropertyAccessor getOrLoad(String key) throws Exception {
        if (this.instances.containsKey(key)) {
            return this.instances.get(key);
        } else {
            synchronized(lock) {
                // The check is repeated under the lock so two threads cannot both create an
                // instance for the same key.
                if (this.instances.containsKey(key)) {
                    return this.instances.get(key);
                } else {
                    if (!this.classNames.containsKey(key)) {
                        return null;
                    } else {
                        // If the factory throws, nothing is cached and the next call tries again.
                        PropertyAccessor service = this.factory.create(this.context, key, this.classNames.get(key));
                        this.instances.put(key, service);
                        return service;
                    }
                }
            }
        }
    }

    @Override
    public boolean contains(String key) throws Exception {
        return this.classNames.containsKey(key);
    }

    @Override
    public String get(String key) throws Exception {
        PropertyAccessor service = this.getOrLoad(key);
        return service != null ? service.get(key) : null;
    }

    @Override
    public void set(String key, String value) throws Exception {
        PropertyAccessor service = this.getOrLoad(key);
        if (service != null) {
            service.set(key, value);
        }

    }

    @Override
    public void set(String key, int value) throws Exception {
        PropertyAccessor service = this.getOrLoad(key);
        if (service != null) {
            service.set(key, value);
        }

    }

    @Override
    public void remove(String key) throws Exception {
        PropertyAccessor service = this.getOrLoad(key);
        if (service != null) {
            service.remove(key);
        }

    }
}
