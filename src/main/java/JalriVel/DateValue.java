package JalriVel;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;

/**
 * A date and time of day on the calendar alone, with no time zone, so day arithmetic does not
 * change with the zone or daylight saving.
 */
public class DateValue {
    /**
     * The text form: yyyy-MM-dd, with HH:mm:ss after a space when the time is not midnight.
     */
    static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("uuuu-MM-dd[ HH:mm:ss]").withResolverStyle(ResolverStyle.STRICT);
    private static final ChronoUnit[] UNITS = { ChronoUnit.DAYS, ChronoUnit.MONTHS, ChronoUnit.YEARS };

    LocalDateTime value;

    public DateValue(int year, int month, int day) {
        this(year, month, day, 0, 0, 0);
    }

    public DateValue(int year, int month, int day, int hour, int minute, int second) {
        this(LocalDateTime.of(year, month, day, hour, minute, second));
    }

    DateValue(LocalDateTime value) {
        this.value = value;
    }

    public static DateValue today() {
        return new DateValue(LocalDate.now().atStartOfDay());
    }

    /**
     * Milliseconds since 1970-01-01 00:00 on the same calendar, for ordering dates.
     */
    public long getTime() {
        return value.toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /**
     * This date minus other in whole units of field (0 days, 1 months, 2 years), on the dates alone.
     */
    public long diff(DateValue other, int field) {
        return UNITS[field].between(other.value.toLocalDate(), value.toLocalDate());
    }

    /**
     * A day past the end of the new month becomes its last day.
     */
    public void addMonths(int months) {
        value = value.plusMonths(months);
    }

    public int getYear() {
        return value.getYear();
    }

    public int getMonth() {
        return value.getMonthValue();
    }

    public int getLastDay() {
        return value.toLocalDate().lengthOfMonth();
    }

    @Override
    public String toString() {
        return FORMAT.format(value.toLocalTime().equals(LocalTime.MIDNIGHT) ? value.toLocalDate() : value);
    }
}
