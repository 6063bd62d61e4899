package JalriVel;

/**
 * A node of a SQL tree; its toString gives its SQL text.
 */
public abstract class SqlNode {
}
