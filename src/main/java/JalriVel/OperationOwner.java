package JalriVel;

/**
 * Owns pending operations; each keeps the value the owner had when it was made.
 */
class OperationOwner {
    Object value;
}
