package JalriVel;

/**
 * An object a session caches.
 */
public interface CacheItem {
}
