package db;

// The SDK's own id resource under the hidden name that GoogleInstallActivity references.
public final class c_2 {
    public static final int a = io.weldaria.sdk.R.id.c_2_a;
}
