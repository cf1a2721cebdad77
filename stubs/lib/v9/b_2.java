// Stand-in for the Flutter embedding's stack-trace helper (hidden name v9.b_2) that ia.MessageCodec
// uses to turn a Throwable into text. Flutter's embedding is not served by any registry here.
package v9;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class b_2 {

    private b_2() {
    }

    /** The throwable's printed stack trace. */
    public static String d(Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
