package JalriVel;

import java.util.BitSet;

/**
 * One bit per column, set where the column is updatable.
 */
public class ColumnBitmap extends BitSet {
}
