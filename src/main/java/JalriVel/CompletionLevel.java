/*
 * Enumerates three completion states, declared in the order Complete, None, Partial.
 */
package JalriVel;

public enum CompletionLevel {
    Complete,
    None,
    Partial
}
