package io.weldaria.sdk.install;

/**
 * Implemented by the activity that hosts GoogleInstallFragment. A Java interface, so Kotlin reads
 * getName() as the property name.
 */
public interface GoogleInstallListener {
    void updateValue(boolean value);

    String getName();
}
