package JalriVel;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the errors of the core from a message whose {0}-style places are filled with arguments.
 */
public class ErrorFactory {
    private static final Pattern PLACE = Pattern.compile("\\{(\\d+)\\}");

    /**
     * The places are filled by plain replacement rather than MessageFormat, so apostrophes in the
     * message stay as written. The message is prefixed with the source of the error.
     */
    public static SQLException create(String source, String message, Object[] args) {
        Matcher m = PLACE.matcher(message);
        String text = m.replaceAll(r -> Matcher.quoteReplacement(String.valueOf(args[Integer.parseInt(r.group(1))])));
        return new SQLException(source + ": " + text);
    }
}
