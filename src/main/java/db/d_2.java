package db;

// The SDK's own navigation resource under the hidden name that GoogleInstallActivity references.
public final class d_2 {
    public static final int a = io.weldaria.sdk.R.navigation.d_2_a;
}
