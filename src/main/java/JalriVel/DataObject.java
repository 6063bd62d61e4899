package JalriVel;

/**
 * An object passed to and returned by a session.
 */
public interface DataObject {
}
