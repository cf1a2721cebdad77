// Stand-in for the Flutter embedding's message codec (hidden name ia.p_2) with which ia.MessageCodec
// writes and reads each value. Flutter's embedding is not served by any registry here. This is its
// own simple format: one tag byte, then the payload, little-endian; sizes are 4-byte ints.
package ia;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class p_2 {

    /** The shared instance. */
    public static final p_2 a = new p_2();

    private static final byte NULL = 0;
    private static final byte TRUE = 1;
    private static final byte FALSE = 2;
    private static final byte INT = 3;
    private static final byte LONG = 4;
    private static final byte DOUBLE = 5;
    private static final byte STRING = 6;
    private static final byte BYTES = 7;
    private static final byte LIST = 8;
    private static final byte MAP = 9;

    private p_2() {
    }

    /** A ByteArrayOutputStream that exposes its internal buffer. */
    public static final class a_2 extends ByteArrayOutputStream {
        /** The internal buffer; only the first {@code size()} bytes are written. */
        public byte[] c() {
            return buf;
        }
    }

    /**
     * Writes {@code value}: null, Boolean, Integer, Long, Double, String, byte[], List or Map of
     * those. Anything else throws IllegalArgumentException.
     */
    public void p(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(NULL);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            stream.write(INT);
            writeLittleEndian(stream, (Integer) value, 4);
        } else if (value instanceof Long) {
            stream.write(LONG);
            writeLittleEndian(stream, (Long) value, 8);
        } else if (value instanceof Double) {
            stream.write(DOUBLE);
            writeLittleEndian(stream, Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof String) {
            stream.write(STRING);
            writeBytes(stream, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(BYTES);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            stream.write(LIST);
            writeLittleEndian(stream, list.size(), 4);
            for (Object item : list) {
                p(stream, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            stream.write(MAP);
            writeLittleEndian(stream, map.size(), 4);
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                p(stream, entry.getKey());
                p(stream, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
        }
    }

    /**
     * Reads one value written by {@link #p} from the buffer's position, whatever the buffer's byte
     * order. An unknown tag throws IllegalArgumentException; too few bytes throw
     * BufferUnderflowException.
     */
    public Object f(ByteBuffer buffer) {
        byte tag = buffer.get();
        switch (tag) {
            case NULL:
                return null;
            case TRUE:
                return Boolean.TRUE;
            case FALSE:
                return Boolean.FALSE;
            case INT:
                return (int) readLittleEndian(buffer, 4);
            case LONG:
                return readLittleEndian(buffer, 8);
            case DOUBLE:
                return Double.longBitsToDouble(readLittleEndian(buffer, 8));
            case STRING:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case BYTES:
                return readBytes(buffer);
            case LIST: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(f(buffer));
                }
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) {
                    Object key = f(buffer);
                    map.put(key, f(buffer));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted: unknown tag " + tag);
        }
    }

    private static void writeLittleEndian(ByteArrayOutputStream stream, long value, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            stream.write((int) (value >>> (8 * i)));
        }
    }

    private static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeLittleEndian(stream, bytes.length, 4);
        stream.write(bytes, 0, bytes.length);
    }

    private static long readLittleEndian(ByteBuffer buffer, int byteCount) {
        long value = 0;
        for (int i = 0; i < byteCount; i++) {
            value |= (buffer.get() & 0xFFL) << (8 * i);
        }
        return value;
    }

    private static int readSize(ByteBuffer buffer) {
        int size = (int) readLittleEndian(buffer, 4);
        if (size < 0 || size > buffer.remaining()) {
            throw new IllegalArgumentException("Message corrupted: size " + size);
        }
        return size;
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }
}
