package JalriVel;

/**
 * Computes a keyed digest over data given in several segments. Once the last
 * segment is given, the digest is available.
 *
 */
public class IncrementalHasher implements SignatureCalculator {

    //--------------------------------- DATA MEMBERS ---------------------------------

    /** Contains the hasher that will take place in the process. */
    private Hasher hasher;

    /** Contains the digest result. */
    private byte[] digest = new byte[0];

    //-------------------------------- BASE METHOD OVERRIDES -------------------------

    /**
     * (Public) Initializes the signature calculation process. The algorithm will
     * determine which hash is going to be used.
     */
    @Override
    public void init(String algorithm, byte[] key)
            throws CryptoException {
        // Create a new hasher.
        hasher = new Hasher(algorithm);

        // Our seed is the key. Therefore, seed the hasher with key.
        hasher.seed(key);

        // Initialize.
        hasher.reset();
    }

    /**
     * (Public) Adds a new stream of data to calculate the signature on it. If this
     * was the last segment, finalize and compute the signature. Otherwise, feed
     * the data to the hasher.
     */
    @Override
    public void update(byte[] data, boolean lastSegment)
            throws CryptoException {
        // So, is this the last one.
        if (lastSegment) {
            // Adjust the hasher then.
            hasher.updateFinal(data, 0, data.length);

            // Compute signature
            digest = hasher.digest();
        }

        // Else, fill the hasher without the ending point.
        else {
            // Non-final segments produce no digest. getDigest keeps its previous value, initially
            // empty, until a last segment arrives. Calling update before init fails, because
            // hasher is still null.
            hasher.update(data, 0, data.length, null, 0);
        }
    }

    /**
     * (Public) Make the context ready for the next segment.
     */
    @Override
    public void reset() throws CryptoException {
        // Reuse the hasher
        hasher.reset();
    }

    /**
     * (Public) Getter for the digest.
     */
    @Override
    public byte[] getDigest() {
        // Returns the stored array itself. reset() leaves it unchanged, so it still holds the
        // digest of the last completed message.
        return digest;
    }

}
