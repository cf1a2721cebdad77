package io.weldaria.sdk_internal.data

/**
 * Each environment names the package of the payment plugin app it talks to. Production and
 * staging may still fall back to the legacy package "io.weldaria.softpos" (WeldaRiaLogicBase).
 */
enum class DataEnvironments(val pluginPackageName: String) {
    PRODUCTION("io.weldaria.softpos.production"),
    STAGING("io.weldaria.softpos.staging"),
    SANDBOX("io.weldaria.softpos.sandbox"),
    TESTING("io.weldaria.softpos.testing")
}
