/*
 * A statement with a numeric ID that carries public batch parameters, rows, a parameter count, a
 * payload and a generated ID.
 */
package JalriVel;

import java.util.ArrayList;

class BatchStatement extends AbstractStatement {
    public ArrayList<Object[]> params;
    public ArrayList<Object[]> rows;
    public int paramCount;
    public byte[] payload;
    public long generatedId;

    public BatchStatement(int id) {
        super(id);
    }
}
