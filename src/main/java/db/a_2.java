package db;

// The SDK's own colour resources under the hidden name that GoogleInstallActivity references.
public final class a_2 {
    public static final int a = io.weldaria.sdk.R.color.a_2_a;
    public static final int b = io.weldaria.sdk.R.color.a_2_b;
}
