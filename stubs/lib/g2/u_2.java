// Stand-in for an unidentified library (hidden name g2.u_2) that WeldaRiaLogicBase calls once at
// start-up as u_2.d(context).a() and .f(), ignoring the result and every failure. This stand-in
// does nothing.
package g2;

import android.content.Context;

public final class u_2 {

    private static final u_2 INSTANCE = new u_2();

    private u_2() {
    }

    public static u_2 d(Context context) {
        return INSTANCE;
    }

    public void a() {
    }

    public void f() {
    }
}
