package JalriVel;

import java.sql.Types;
import java.util.Random;

/**
 * This class implements RAND function.
 * 
 */
public class RandFunction extends SqlFunction {
    private static final Random timeSeeded = new Random(System.currentTimeMillis());

    /**
     * Initialize the RAND function.
     */
    public RandFunction() {
        super("RAND", Types.DOUBLE, 0, 1);
    }

    // Overriding

    @Override
    public Object evaluate(EvaluationContext context, Object[] operands) throws Exception {
        checkArguments(operands);

        if (operands.length == 0) {
            // One shared generator seeded from the time once, so calls within the same
            // millisecond differ.
            return currentTimeSeed();
        } else {
            // Each call builds a new Random, so the same seed always returns the same first draw.
            return nextRandom(converter.toInt(operands[0], 0));
        }
    }

    @Override
    public boolean isDeterministic() {
        // Reported as non-deterministic even in the seeded form.
        return false;
    }

    // Private

    private double currentTimeSeed() {
        return timeSeeded.nextDouble();
    }

    private double nextRandom(long seed) {
        Random r = new Random(seed);
        return r.nextDouble();
    }
}
