package JalriVel;

/**
 * A source of data.
 */
public interface Source {
}
