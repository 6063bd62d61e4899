/*
 * Returns args[0] (default "true") when value is null, empty or all whitespace, and args[1]
 * (default "false") otherwise.
 */
package JalriVel;

public class BlankStringFunction extends ValueFunction implements Function {
    @Override
    public String evaluate(String value, String[] args) throws SigningException {
        String trueValue = args != null && args.length > 0 ? args[0] : "true";
        String falseValue = args != null && args.length > 1 ? args[1] : "false";
        if (StringUtils.isNullOrEmpty(value)) {
            return trueValue;
        } else {
            // For example, a string of only spaces and tabs gives the true value, while " a" stops
            // at 'a' and gives the false value.
            for(int i = 0; i < value.length(); ++i) {
                if (!Character.isWhitespace(value.charAt(i))) {
                    return falseValue;
                }
            }

            return trueValue;
        }
    }
}
