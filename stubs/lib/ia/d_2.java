// Stand-in for the Flutter embedding's error-envelope exception (hidden name ia.d_2) that
// ia.MessageCodec throws when it decodes an error envelope. Flutter's embedding is not served by any
// registry here.
package ia;

public class d_2 extends RuntimeException {
    public final String code;
    public final Object details;

    public d_2(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
