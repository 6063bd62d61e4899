package JalriVel;

/**
 * A statement known by its id.
 */
abstract class AbstractStatement {
    final int id;

    AbstractStatement(int id) {
        this.id = id;
    }
}
