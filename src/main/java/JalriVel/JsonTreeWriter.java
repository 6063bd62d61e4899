/*
 * Turns a decoded binary JSON tree into JSON text by walking it recursively from the root given at
 * construction. Objects and arrays share one loop that puts ", " between elements and writes each
 * object element's key before it. String values and keys are decoded from bytes in the
 * constructor's charset, then quoted by appendString.
 */
package JalriVel;

import java.nio.charset.Charset;
import java.util.Base64;

/**
 * Writes a decoded binary JSON value as JSON text, decoding strings and keys in the given encoding.
 */
public class JsonTreeWriter {
    private final jsonbValue root;
    private final Charset charset;

    public JsonTreeWriter(jsonbValue root, String encoding) {
        this.root = root;
        // Charset.forName throws for an unknown or unsupported name, so a bad encoding fails here,
        // before any writing.
        this.charset = Charset.forName(encoding);
    }

    public static void write(StringBuilder buf, JsonTreeWriter writer) {
        writer.append(buf, writer.root);
    }

    private void append(StringBuilder buf, jsonbValue value) {
        switch (value.type) {
            case OBJECT:
            case ARRAY:
                boolean object = value.type == JsonbType.OBJECT;
                buf.append(object ? '{' : '[');
                // keys.get(i) goes with elements.get(i), so an object needs at least as many keys
                // as elements.
                for (int i = 0; i < value.elements.size(); i++) {
                    if (i > 0) {
                        buf.append(", ");
                    }
                    if (object) {
                        appendString(buf, new String(value.keys.get(i), charset));
                        buf.append(": ");
                    }
                    append(buf, value.elements.get(i));
                }
                buf.append(object ? '}' : ']');
                break;
            case LITERAL_NULL:
                buf.append("null");
                break;
            case LITERAL_TRUE:
                buf.append("true");
                break;
            case LITERAL_FALSE:
                buf.append("false");
                break;
            case STRING:
                appendString(buf, new String(value.bytes, charset));
                break;
            case OPAQUE:
                // Opaque bytes become a JSON string: opaqueType 15 with bytes {1, 2} gives
                // "base64:type15:AQI=".
                appendString(buf, "base64:type" + value.opaqueType + ":" + Base64.getEncoder().encodeToString(value.bytes));
                break;
            default:
                // INT, UINT and DOUBLE land here and are appended from their text field, unquoted.
                buf.append(value.text);
        }
    }

    /**
     * StringUtils.escape writes backslashes and control characters as escapes; quotes are added here.
     */
    private static void appendString(StringBuilder buf, String s) {
        // Quotes are escaped after StringUtils.escape has run, so that pass does not escape the
        // added backslashes again; a"b is written as "a\"b".
        buf.append('"').append(StringUtils.escape(s).replace("\"", "\\\"")).append('"');
    }
}
