package JalriVel;

/**
 * The format of a file imported into a session.
 */
public interface ImportFormat {
}
