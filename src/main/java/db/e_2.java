package db;

// The SDK's own string resources under the hidden name that GoogleInstallActivity references.
public final class e_2 {
    public static final int a = io.weldaria.sdk.R.string.e_2_a;
    public static final int b = io.weldaria.sdk.R.string.e_2_b;
}
