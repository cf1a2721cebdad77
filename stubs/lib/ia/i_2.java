// Stand-in for the Flutter embedding's method call type (hidden name ia.i_2) that ia.MessageCodec
// encodes and decodes. Flutter's embedding is not served by any registry here.
package ia;

public final class i_2 {
    /** The method name. */
    public final String a;
    /** The arguments (any value p_2 can write). */
    public final Object b;

    public i_2(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }
}
