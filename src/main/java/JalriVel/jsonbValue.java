package JalriVel;

import java.util.ArrayList;
import java.util.List;

/**
 * One decoded binary JSON value: its type and its number text, its bytes, or its members.
 */
public class jsonbValue {
    JsonbType type;
    /** The JSON text of an INT, UINT or DOUBLE. */
    String text;
    /** The undecoded bytes of a STRING or OPAQUE value. */
    byte[] bytes;
    int opaqueType;
    /** Object keys as undecoded bytes, one for each element. */
    List<byte[]> keys = new ArrayList<>();
    List<jsonbValue> elements = new ArrayList<>();

    public jsonbValue(JsonbType type) {
        this.type = type;
    }

    /**
     * A 16-bit integer; the char holds its bits, read as a short unless the type is UINT.
     */
    public jsonbValue(JsonbType type, char value) {
        this(type, type == JsonbType.UINT ? Integer.toString(value) : Short.toString((short) value));
    }

    public jsonbValue(JsonbType type, int value) {
        this(type, type == JsonbType.UINT ? Integer.toUnsignedString(value) : Integer.toString(value));
    }

    public jsonbValue(JsonbType type, long value) {
        this(type, type == JsonbType.UINT ? Long.toUnsignedString(value) : Long.toString(value));
    }

    public jsonbValue(double value) {
        this(JsonbType.DOUBLE, Double.toString(value));
    }

    private jsonbValue(JsonbType type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * A string of length bytes at the reader's position.
     */
    public jsonbValue(JsonbReader jsonbReader, int length) {
        this.type = JsonbType.STRING;
        this.bytes = jsonbReader.readBytes(length);
    }

    /**
     * Opaque data of length bytes at the reader's position; opaqueType is its column type byte.
     */
    public jsonbValue(byte opaqueType, JsonbReader jsonbReader, int length) {
        this.type = JsonbType.OPAQUE;
        this.opaqueType = opaqueType & 0xFF;
        this.bytes = jsonbReader.readBytes(length);
    }

    /**
     * A container starting at the reader's position. After the count and size come, for objects,
     * one key entry per member (key offset, 2-byte key length), then one value entry per element:
     * a type byte, then the value itself for literals and ints that fit in an offset, else the
     * value's offset. Offsets count from the container start.
     */
    public jsonbValue(JsonbType kind, JsonbReader jsonbReader, int containerSize, int nelem, boolean largeFormat) throws Exception {
        this.type = kind;
        int start = jsonbReader.getPosition();
        int keyEntries = start + 2 * JsonbDecoder.offsetWidth(largeFormat);
        int valueEntries = keyEntries;
        if (kind == JsonbType.OBJECT) {
            valueEntries += nelem * JsonbDecoder.entryWidth(largeFormat);
        }

        for (int i = 0; i < nelem; i++) {
            if (kind == JsonbType.OBJECT) {
                jsonbReader.setPosition(keyEntries + i * JsonbDecoder.entryWidth(largeFormat));
                int keyOffset = JsonbDecoder.readOffset(jsonbReader, largeFormat);
                int keyLength = jsonbReader.readInt16();
                jsonbReader.setPosition(start + keyOffset);
                keys.add(jsonbReader.readBytes(keyLength));
            }

            jsonbReader.setPosition(valueEntries + i * JsonbDecoder.valueWidth(largeFormat));
            byte valueType = jsonbReader.readByte();
            if (valueType >= 4 && valueType <= (largeFormat ? 8 : 6)) {
                elements.add(JsonbDecoder.decodeValue(valueType, jsonbReader, JsonbDecoder.offsetWidth(largeFormat)));
            } else {
                int offset = JsonbDecoder.readOffset(jsonbReader, largeFormat);
                jsonbReader.setPosition(start + offset);
                // A nested container moves the reader back to this start after its header.
                JsonbDecoder.containerOffsets.add(start + offset);
                JsonbDecoder.containerIndex = JsonbDecoder.containerOffsets.size() - 1;
                elements.add(JsonbDecoder.decodeValue(valueType, jsonbReader, containerSize - offset));
            }
        }
    }
}
