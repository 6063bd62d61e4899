package JalriVel;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/**
 * The SQL a database accepts: the functions it supports and the quote around identifiers.
 */
public class SqlDialect {
    private final String quote;
    private final Set<String> functions = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

    public SqlDialect(String quote, String... functions) {
        this.quote = quote;
        this.functions.addAll(Arrays.asList(functions));
    }

    public CheckResult check(FunctionCall call) {
        return functions.contains(call.getName()) ? CheckResult.TRUE : CheckResult.FALSE;
    }

    public String quote(String identifier) {
        return quote + identifier + quote;
    }
}
