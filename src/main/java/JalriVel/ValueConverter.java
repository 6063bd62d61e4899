package JalriVel;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

/**
 * Converts SQL function operands to dates and ints, giving the caller's default for a null or
 * unconvertible operand.
 */
public class ValueConverter {
    /**
     * Takes a DateValue (copied, since callers change the result), a java.util.Date (read on the
     * same local calendar that java.sql.Date.valueOf writes on) or a yyyy-MM-dd[ HH:mm:ss] string.
     */
    public DateValue toDate(Object value, DateValue defaultValue) {
        if (value instanceof DateValue d) {
            return new DateValue(d.value);
        }
        if (value instanceof Date d) {
            return new DateValue(new Timestamp(d.getTime()).toLocalDateTime());
        }
        if (value instanceof String s) {
            try {
                TemporalAccessor t = DateValue.FORMAT.parseBest(s, LocalDateTime::from, LocalDate::from);
                return new DateValue(t instanceof LocalDate d ? d.atStartOfDay() : (LocalDateTime) t);
            } catch (DateTimeParseException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Takes a number or a numeric string; a fraction is dropped.
     */
    public int toInt(Object value, int defaultValue) {
        if (value instanceof Number n) {
            return n.intValue();
        }
        if (value instanceof String s) {
            return (int) StringUtils.toDouble(s, defaultValue);
        }
        return defaultValue;
    }
}
