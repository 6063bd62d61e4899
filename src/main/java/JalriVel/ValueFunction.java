package JalriVel;

/**
 * Base class of the formula functions that test the value they are given.
 */
public abstract class ValueFunction {
}
