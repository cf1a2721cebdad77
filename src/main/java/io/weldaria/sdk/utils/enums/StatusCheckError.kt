package io.weldaria.sdk.utils.enums

/**
 * The first fourteen come from the plugin's health checks (getHealthCheckErrors); NOT_INSTALLED
 * and UNSUPPORTED_SDK_VERSION are reported by the SDK itself.
 */
enum class StatusCheckError {
    UNSUPPORTED_DEVICE,
    UPDATED_REQUIRED,
    TERMINAL_UPDATING,
    TERMINAL_RECONCILING,
    NFC_DISABLED,
    NFC_NOT_FOUND,
    LOCATION_MISSING,
    CONNECTIVITY_UNAVAILABLE,
    NOT_SECURE,
    DEV_MODE_ON,
    LOCATION_PERMISSION_MISSING,
    VPN_DETECTED,
    OPERATION_NOT_SUPPORTED,
    PHONE_STATE_DISABLED,
    NOT_INSTALLED,
    UNSUPPORTED_SDK_VERSION
}
