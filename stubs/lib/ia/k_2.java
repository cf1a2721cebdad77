// Stand-in for the Flutter embedding's method codec interface (hidden name ia.k_2) that
// ia.MessageCodec implements. Flutter's embedding is not served by any registry here.
package ia;

import java.nio.ByteBuffer;

public interface k_2 {
    /** Encodes a success envelope holding {@code result}. */
    ByteBuffer a(Object result);

    /** Encodes an error envelope with a stack trace. */
    ByteBuffer b(String code, String message, Object details, String stacktrace);

    /** Encodes a method call. */
    ByteBuffer c(i_2 call);

    /** Encodes an error envelope. */
    ByteBuffer d(String code, String message, Object details);

    /** Decodes a method call. */
    i_2 e(ByteBuffer buffer);

    /** Decodes an envelope: returns the result, or throws {@link d_2} for an error envelope. */
    Object f(ByteBuffer buffer);
}
