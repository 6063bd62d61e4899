package JalriVel;

/**
 * Identifies one record of a synced table by its id.
 */
public class IdentifierPredicate {
    private final String id;

    public IdentifierPredicate(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
