package JalriVel;

import java.sql.Types;

/**
 * This class is the implementation of TO_DAYS function, which converts a date
 * to a day number. Dates before 1582-10-15 are rejected.
 * 
 */
public class ToDaysFunction extends SqlFunction {

    private static DateValue gregorianStart = new DateValue(1582, 10, 15, 0, 0, 0);
    /**
     * Day number given to 1582-10-15 itself; later dates add their difference from that start.
     */
    private static int dayOffset = 578101;

    /**
     * Constructor of the ToDaysFunction class.
     */
    public ToDaysFunction() {
        super("TO_DAYS", Types.INTEGER, 1, 1);
    }

    // Overriding

    @Override
    public Object evaluate(EvaluationContext context, Object[] operands) throws Exception {
        checkArguments(operands);

        DateValue date = converter.toDate(operands[0], null);
        // A null or unconvertible operand yields SQL null rather than an error.
        if (date == null) {
            return null;
        }

        if (date.getTime() >= gregorianStart.getTime()) {
            // Dates before the start date fall through to the error below.
            return (int) date.diff(gregorianStart, 0) + dayOffset;
        } else {
            throw ErrorFactory.create("Function", "The parameter '{0}' shouldn't be earlier than 1582-10-15, since for date earlier than 1582-10-15, the TO_DAYS function is not reliable.", new Object[] { date.toString() });
        }
    }

}
