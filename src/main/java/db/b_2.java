package db;

// The SDK's own drawable resources under the hidden name that GoogleInstallActivity references.
public final class b_2 {
    public static final int a = io.weldaria.sdk.R.drawable.b_2_a;
    public static final int b = io.weldaria.sdk.R.drawable.b_2_b;
    public static final int c = io.weldaria.sdk.R.drawable.b_2_c;
    public static final int d = io.weldaria.sdk.R.drawable.b_2_d;
}
