/*
 * Checks three groups of code. JsonbDecoder turns a binary JSON buffer into JSON text and rejects
 * buffers cut short. SQL function objects are evaluated with a null first argument and an operand
 * array. Formula functions are evaluated on a string value with optional string parameters. Every
 * expected value is fixed, except RandFunction without a seed, whose two results need only differ.
 */
package JalriVel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

/**
 * Binary JSON decoding, the SQL functions and the formula functions.
 */
public class ValuesTest {
    /** {"o": {"d": 1.5, "i": -5, "s": "h\"i", "t": true, "u": 2^64 - 1, "z": null}} in small format. */
    private static final byte[] DOC = HexFormat.of().parseHex("00010054000b000100000c006f060048002e0001002f0001003000"
            + "01003100010032000100330001000b340005fbff0c3c000401000a400004000064697374757a000000000000f83f03682269ffffffffffffffff");

    @Test
    public void decodesNestedJsonb() throws Exception {
        // Items are separated by ", " and ": ". The unsigned 64-bit maximum prints as its full
        // decimal, and the inner quote is escaped.
        assertEquals("{\"o\": {\"d\": 1.5, \"i\": -5, \"s\": \"h\\\"i\", \"t\": true, \"u\": 18446744073709551615, \"z\": null}}",
                JsonbDecoder.decodeJsonb(DOC, 0, DOC.length, "UTF-8"));
    }

    @Test
    public void shortJsonbBuffersFail() {
        // Each case passes a length shorter than the data calls for. The message names the kind of
        // read that ran out, and a cut-off DOC fails on its container length.
        assertJsonbError("JSON wrapper: Invalid JSONB int32 length.", new byte[] {7, 1, 2}, 3);
        assertJsonbError("JSON wrapper: Invalid JSONB string length.", new byte[] {12, 5, 'a', 'b'}, 4);
        assertJsonbError("JSON wrapper: Invalid JSON array or object length.", DOC, 40);
    }

    /**
     * Any exception type is accepted; only the message is compared.
     */
    private static void assertJsonbError(String message, byte[] data, int len) {
        assertEquals(message, assertThrows(Exception.class, () -> JsonbDecoder.decodeJsonb(data, 0, len, "UTF-8")).getMessage());
    }

    @Test
    public void evaluatesSqlFunctions() throws Exception {
        // A yyyy-MM-dd date string gives a whole day count.
        assertEquals(733321, new ToDaysFunction().evaluate(null, new Object[] {"2007-10-07"}));
        LastDayOfQuarterFunction ldq = new LastDayOfQuarterFunction();
        assertEquals("2024-06-30", ldq.evaluate(null, new Object[] {"2024-05-10"}).toString());
        // The second operand moves the date by quarters: 1 moves from the quarter ending June 30
        // to the one ending September 30.
        assertEquals("2024-09-30", ldq.evaluate(null, new Object[] {"2024-05-10", 1}).toString());
        RandFunction rand = new RandFunction();
        // The same seed gives the same value. With no seed, two calls give different values.
        assertEquals(rand.evaluate(null, new Object[] {42}), rand.evaluate(null, new Object[] {42}));
        assertNotEquals(rand.evaluate(null, new Object[0]), rand.evaluate(null, new Object[0]));
    }

    @Test
    public void sqlFunctionsRejectBadOperands() {
        // Two operands are rejected with SQLException.
        assertThrows(SQLException.class, () -> new RandFunction().evaluate(null, new Object[] {1, 2}));
        // Dates before 1582-10-15 are refused, and the message quotes the operand.
        SQLException e = assertThrows(SQLException.class, () -> new ToDaysFunction().evaluate(null, new Object[] {"1500-01-01"}));
        assertTrue(e.getMessage().contains("The parameter '1500-01-01' shouldn't be earlier than 1582-10-15"), e.getMessage());
    }

    @Test
    public void evaluatesFormulaFunctions() throws Exception {
        // A value of only whitespace counts as blank. Without parameters the answer is "true".
        // With two parameters, the first is returned for blank and the second otherwise.
        assertEquals("true", new BlankStringFunction().evaluate(" \t", null));
        assertEquals("N", new BlankStringFunction().evaluate("abc", new String[] {"Y", "N"}));
        assertEquals("Y", new BlankStringFunction().evaluate("", new String[] {"Y", "N"}));
        // The first argument is the key, the first parameter is the message, and the result is
        // lowercase hex.
        assertEquals("de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9",
                new HmacSha1Signer().evaluate("key", new String[] {"The quick brown fox jumps over the lazy dog"}));
        String[] values = {"3", "1", "3", "1", "2"};
        // Among the values, 3 and 1 appear twice and 2 once. Parameter 2 yields "3", while
        // parameter 3 yields an empty string, as null values and parameters do.
        assertEquals("3", new ModePercentileAggregate().compute(values, new String[] {"2"}));
        assertEquals("", new ModePercentileAggregate().compute(values, new String[] {"3"}));
        assertEquals("", new ModePercentileAggregate().compute(null, null));
    }

    @Test
    public void hmacWithEmptyKeyFails() {
        // An empty key throws SigningException instead of producing a signature.
        assertThrows(SigningException.class, () -> new HmacSha1Signer().evaluate("", new String[] {"fox"}));
    }
}
