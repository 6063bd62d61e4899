package JalriVel;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * String and byte helpers shared by the core classes.
 */
public class StringUtils {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * Throws NumberFormatException when the value is not an integer.
     */
    public static int parseInt(String value) {
        return Integer.parseInt(value.trim());
    }

    public static long parseLong(String value) {
        return Long.parseLong(value.trim());
    }

    /**
     * Returns the default when the value is missing or not an integer.
     */
    public static int toInt(String value, int defaultValue) {
        try {
            return parseInt(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static double toDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * A whole number is written without a fraction: 3.0 gives "3".
     */
    public static String format(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            return Long.toString((long)value);
        }
        return Double.toString(value);
    }

    /**
     * Splits on every separator; empty pieces are kept unless removeEmpty is set.
     */
    public static String[] split(String value, boolean removeEmpty, char separator) {
        return split(value, String.valueOf(separator), removeEmpty);
    }

    /**
     * Splits on every separator, leaving out empty pieces.
     */
    public static String[] split(String value, String separator) {
        return split(value, separator, true);
    }

    private static String[] split(String value, String separator, boolean removeEmpty) {
        if (value == null) {
            return new String[0];
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int end; (end = value.indexOf(separator, start)) >= 0; start = end + separator.length()) {
            parts.add(value.substring(start, end));
        }
        parts.add(value.substring(start));
        if (removeEmpty) {
            parts.removeIf(String::isEmpty);
        }
        return parts.toArray(new String[0]);
    }

    /**
     * Control characters are written as escapes, so that the text stays on one log line.
     */
    public static String escape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\r': out.append("\\r"); break;
                case '\n': out.append("\\n"); break;
                case '\t': out.append("\\t"); break;
                case '\\': out.append("\\\\"); break;
                default:
                    if (c < 0x20 || c == 0x7f) {
                        out.append(String.format("\\u%04x", (int)c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    /**
     * Decodes UTF-8 when bits is 8, else ISO-8859-1. Lenient decoding replaces malformed input;
     * otherwise it is an IllegalArgumentException.
     */
    public static String decode(int bits, byte[] data, int offset, int length, boolean lenient) {
        Charset charset = bits == 8 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
        if (lenient) {
            return new String(data, offset, length, charset);
        }
        try {
            return charset.newDecoder().decode(ByteBuffer.wrap(data, offset, length)).toString();
        } catch (CharacterCodingException e) {
            throw new IllegalArgumentException("Malformed " + charset + " input", e);
        }
    }

    public static byte[] subArray(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    public static String toHex(byte[] data) {
        StringBuilder out = new StringBuilder(data.length * 2);
        for (byte b : data) {
            out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return out.toString();
    }
}
