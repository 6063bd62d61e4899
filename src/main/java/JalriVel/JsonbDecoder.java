/*
 * Decodes a binary JSON encoding into JSON text. decodeJsonb reads a leading type byte;
 * decodeValue sends types 0 to 3 to decodeContainer and the rest to decodeScalar; JsonTreeWriter
 * writes the resulting jsonbValue tree. Containers come in a small and a large form that differ in
 * offset width, 2 or 4 bytes. Each scalar case checks that the declared len covers its fixed or
 * varint-prefixed size before reading, and throws an Exception otherwise. The static
 * containerOffsets and containerIndex are reset at the start of each decodeJsonb call and read by
 * decodeContainer.
 */
package JalriVel;

import java.util.ArrayList;

public class JsonbDecoder {
    /**
     * Container start positions, indexed by containerIndex; decodeJsonb records the position right
     * after the type byte.
     */
    public static ArrayList<Integer> containerOffsets = new ArrayList<>();
    public static int containerIndex = 0;
    public static String sourceEncoding;

    public static String decodeJsonb(byte[] p, int off, int len, String encoding) throws Exception {
        JsonbReader jsonbReader = new JsonbReader(p, off, len);
        containerIndex = 0;
        sourceEncoding = encoding;
        containerOffsets.clear();
        byte jsonbHeader = jsonbReader.readByte();
        containerOffsets.add(jsonbReader.getPosition());
        // len - 1 because the type byte has already been read.
        jsonbValue jsonbValue = decodeValue(jsonbHeader, jsonbReader, len - 1);
        JsonTreeWriter jsonTreeWriter = new JsonTreeWriter(jsonbValue, encoding);
        StringBuilder buf = new StringBuilder();
        JsonTreeWriter.write(buf, jsonTreeWriter);
        return buf.toString();
    }

    protected static jsonbValue decodeValue(byte jsonbHeader, JsonbReader jsonbReader, int len) throws Exception {
        jsonbValue jsonbValue = null;
        // Types 0 and 2 are small objects and arrays; 1 and 3 are the large forms.
        switch(jsonbHeader) {
            case 0:
                jsonbValue = decodeContainer(JsonbType.OBJECT, jsonbReader, len, false);
                break;
            case 1:
                jsonbValue = decodeContainer(JsonbType.OBJECT, jsonbReader, len, true);
                break;
            case 2:
                jsonbValue = decodeContainer(JsonbType.ARRAY, jsonbReader, len, false);
                break;
            case 3:
                jsonbValue = decodeContainer(JsonbType.ARRAY, jsonbReader, len, true);
                break;
            default:
                jsonbValue = decodeScalar(jsonbHeader, jsonbReader, len);
        }

        return jsonbValue;
    }

    protected static jsonbValue decodeScalar(byte jsonbHeader, JsonbReader jsonbReader, int len) throws Exception {
        switch(jsonbHeader) {
            case 4:
                if (len < 1) {
                    throw new Exception("JSON wrapper: Invalid JSONB literal length.");
                }

                // Literal byte 0, 1 or 2 gives null, true or false; any other value throws.
                byte jsonbLiteral = jsonbReader.readByte();
                switch (jsonbLiteral) {
                    case 0:
                        return new jsonbValue(JsonbType.LITERAL_NULL);
                    case 1:
                        return new jsonbValue(JsonbType.LITERAL_TRUE);
                    case 2:
                        return new jsonbValue(JsonbType.LITERAL_FALSE);
                    default:
                        throw new Exception("JSON wrapper: Invalid JSONB literal value.");
                }
            case 5:
                if (len < 2) {
                    throw new Exception("JSON wrapper: Invalid JSONB int16 length.");
                }

                return new jsonbValue(JsonbType.INT, jsonbReader.readInt16());
            case 6:
                if (len < 2) {
                    throw new Exception("JSON wrapper: Invalid JSONB uint16 length.");
                }

                // Unsigned types use the same readers as the signed ones and are told apart only
                // by the UINT tag.
                return new jsonbValue(JsonbType.UINT, jsonbReader.readInt16());
            case 7:
                if (len < 4) {
                    throw new Exception("JSON wrapper: Invalid JSONB int32 length.");
                }

                return new jsonbValue(JsonbType.INT, jsonbReader.readInt32());
            case 8:
                if (len < 4) {
                    throw new Exception("JSON wrapper: Invalid JSONB uint32 length.");
                }

                return new jsonbValue(JsonbType.UINT, jsonbReader.readInt32());
            case 9:
                if (len < 8) {
                    throw new Exception("JSON wrapper: Invalid JSONB int64 length.");
                }

                return new jsonbValue(JsonbType.INT, jsonbReader.readInt64());
            case 10:
                if (len < 8) {
                    throw new Exception("JSON wrapper: Invalid JSONB uint64 length.");
                }

                return new jsonbValue(JsonbType.UINT, jsonbReader.readInt64());
            case 11:
                if (len < 8) {
                    throw new Exception("JSON wrapper: Invalid JSONB double length.");
                }

                // Eight raw bytes are turned into a double by NumberCodec.
                return new jsonbValue(NumberCodec.toDouble(jsonbReader.readBytes(8)));
            case 12:
                int[] strLength = new int[]{0};
                byte[] varLenBytes = new byte[]{0};
                // The string length is a varint; for example, a length of 3 stored in one byte
                // needs len of at least 4.
                readVarInt(jsonbReader, len, strLength, varLenBytes);
                if (len < strLength[0] + varLenBytes[0]) {
                    throw new Exception("JSON wrapper: Invalid JSONB string length.");
                }

                return new jsonbValue(jsonbReader, strLength[0]);
            // Types 13 and 14 fall into the default and throw.
            case 13:
            case 14:
            default:
                throw new Exception("JSON wrapper: Invalid JSONB scalar type.");
            case 15:
                if (len < 1) {
                    throw new Exception("JSON wrapper: Invalid JSONB opaque length.");
                }

                // Opaque data is a type byte, a varint length, then the bytes. The varint is read
                // against len - 1 because the type byte is already consumed.
                byte jsonbOpaqueType = jsonbReader.readByte();
                int[] opaqueLen = new int[]{0};
                byte[] opaqueVarLenBytes = new byte[]{0};
                readVarInt(jsonbReader, len - 1, opaqueLen, opaqueVarLenBytes);
                // For example, a one-byte varint of 10 needs len of at least 1 + 1 + 10 = 12.
                if (len < 1 + opaqueVarLenBytes[0] + opaqueLen[0]) {
                    throw new Exception("JSON wrapper: Invalid JSONB opaque length.");
                }

                return new jsonbValue(jsonbOpaqueType, jsonbReader, opaqueLen[0]);
        }
    }

    protected static int offsetWidth(boolean largeFormat) {
        return largeFormat ? 4 : 2;
    }

    protected static int readOffset(JsonbReader jsonbReader, boolean largeFormat) {
        return largeFormat ? jsonbReader.readInt32() : jsonbReader.readInt16();
    }

    /**
     * An entry is 2 bytes wider than an offset and a value slot 1 byte wider: 4 and 3 in the small
     * form, 6 and 5 in the large.
     */
    protected static int entryWidth(boolean largeFormat) {
        return largeFormat ? 6 : 4;
    }

    protected static int valueWidth(boolean largeFormat) {
        return largeFormat ? 5 : 3;
    }

    private static jsonbValue decodeContainer(JsonbType containerKind, JsonbReader jsonbReader, int len, boolean largeFormat) throws Exception {
        int width = offsetWidth(largeFormat);
        if (len < 2 * width) {
            throw new Exception("JSON wrapper: Invalid JSON array or object length.");
        } else {
            // Reads the element count and total size, then seeks back to the container start so
            // jsonbValue reads the header again itself.
            int containerOffset = containerOffsets.get(containerIndex);
            int nelem = readOffset(jsonbReader, largeFormat);
            int containerSize = readOffset(jsonbReader, largeFormat);
            jsonbReader.setPosition(containerOffset);
            if (containerSize > len) {
                throw new Exception("JSON wrapper: Invalid JSON array or object length.");
            } else {
                // The header is two offsets plus, for objects, one entry per element, and one
                // value slot per element follows. A small object of 2 elements needs 4 + 2*4 + 2*3
                // = 18 bytes, and a large array of 3 needs 8 + 3*5 = 23; containerSize must cover
                // that and fit inside len.
                int headerSize = 2 * width;
                if (containerKind == JsonbType.OBJECT) {
                    headerSize += nelem * entryWidth(largeFormat);
                }

                if (headerSize + nelem * valueWidth(largeFormat) > containerSize) {
                    throw new Exception("JSON wrapper: Invalid JSON array or object length.");
                } else {
                    return new jsonbValue(containerKind, jsonbReader, containerSize, nelem, largeFormat);
                }
            }
        }
    }

    // Reads a 7-bit variable length integer of at most 5 bytes; stores the value and the number of
    // bytes it took.
    private static void readVarInt(JsonbReader jsonbReader, int len, int[] strLength, byte[] varLenBytes) throws Exception {
        int result = 0;
        int maxBytes = Math.min(len, 5);

        // Each byte adds its low 7 bits at shift 7*i, and a clear high bit ends the number; for
        // example, 0x81 then 0x01 gives 1 + (1 << 7) = 129 in 2 bytes.
        for(int i = 0; i < maxBytes; ++i) {
            byte b = jsonbReader.readByte();
            result |= (b & 127) << 7 * i;
            if ((b & 128) == 0) {
                varLenBytes[0] = (byte)(i + 1);
                strLength[0] = result;
                return;
            }
        }

        // Reached when no terminating byte appears within len bytes, or within 5.
        throw new Exception("JSON wrapper: Invalid variable length encoding.");
    }
}
