package JalriVel;

/**
 * Receives metadata.
 */
public interface MetadataListener {
}
