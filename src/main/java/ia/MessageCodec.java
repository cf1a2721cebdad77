/*
 * Turns results, error envelopes and method calls into direct ByteBuffers, and reads calls and
 * envelopes back. Each encoder fills a fresh p_2.a_2 stream through serializer.p and copies
 * exactly stream.size() bytes out. Envelopes open with a tag byte: 0 for a result and 1 for an
 * error. Calls carry no tag. The decoders set native byte order and reject any byte left unread.
 */
package ia;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Method codec that writes calls and envelopes with a {@link p_2} value serializer.
 */
public final class MessageCodec implements k_2 {

    public static final MessageCodec DEFAULT = new MessageCodec(p_2.a);
    private final p_2 serializer;

    public MessageCodec(p_2 serializer) {
        this.serializer = serializer;
    }

    @Override
    public ByteBuffer a(Object result) {
        final p_2.a_2 stream = new p_2.a_2();
        stream.write(0);
        serializer.p(stream, result);
        // The buffer is sized to the written bytes. put leaves its position at the end, and the
        // buffer is returned that way.
        final ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
        buffer.put(stream.c(), 0, stream.size());
        return buffer;
    }

    @Override
    public ByteBuffer b(String code, String message, Object details, String stacktrace) {
        final p_2.a_2 stream = new p_2.a_2();
        stream.write(1);
        serializer.p(stream, code);
        serializer.p(stream, message);
        // throwables are converted before they are written
        if (details instanceof Throwable){
            serializer.p(stream, v9.b_2.d((Throwable) details));
        }else {
            serializer.p(stream, details);
        }

        // Written after details, so this envelope is tag 1 followed by four values.
        serializer.p(stream, stacktrace);
        final ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
        buffer.put(stream.c(), 0, stream.size());
        return buffer;
    }

    @Override
    public ByteBuffer c(i_2 call) {
        final p_2.a_2 stream = new p_2.a_2();
        // No tag byte here, unlike the envelopes, so e reads this pair straight from the start.
        serializer.p(stream, call.a);
        serializer.p(stream, call.b);
        final ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
        buffer.put(stream.c(), 0, stream.size());
        return buffer;
    }

    @Override
    public ByteBuffer d(String code,String message, Object details) {
        final p_2.a_2 stream = new p_2.a_2();
        stream.write(1);
        serializer.p(stream, code);
        serializer.p(stream, message);
        // throwables are converted before they are written
        if (details instanceof Throwable){
            serializer.p(stream, v9.b_2.d((Throwable) details));
        }else {
            serializer.p(stream, details);
        }
        // Ends after details, so the envelope is tag 1 plus three values, the layout that f's case
        // 1 reads.
        final ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
        buffer.put(stream.c(), 0, stream.size());
        return buffer;
    }

    @Override
    public i_2 e(ByteBuffer buffer) {
        // Changes the order of the caller's buffer itself, and it stays changed after return.
        buffer.order(ByteOrder.nativeOrder());
        final Object method = serializer.f(buffer);
        final Object arguments = serializer.f(buffer);
        // Needs both a String first value and a fully consumed buffer. A non-String method or
        // bytes left after the two values becomes an IllegalArgumentException.
        if ((method instanceof String) && !buffer.hasRemaining()) {
            return new i_2((String)method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public Object f(ByteBuffer buffer) {
        buffer.order(ByteOrder.nativeOrder());
        // Reads the tag byte. An empty buffer makes get throw BufferUnderflowException, and a tag
        // other than 0 or 1 goes to default.
        switch(buffer.get()) {
            case 0:
                final Object result = serializer.f(buffer);
                if (!buffer.hasRemaining()) {
                    return result;
                }
                // trailing data: read the rest as an error envelope
            case 1:
                final Object code = serializer.f(buffer);
                final Object message = serializer.f(buffer);
                final Object details = serializer.f(buffer);
                // message may be null, but code must be a String. A valid envelope ends by
                // throwing d_2, and failing any check falls through into default.
                if (code instanceof String && (message == null || message instanceof String) && !buffer.hasRemaining()) {
                    throw new d_2((String)code, (String)message, details);
                }
                default:
                    throw new IllegalArgumentException("Envelope corrupted");
        }
    }
}
