package io.weldaria.sdk

/**
 * The environment the merchant app runs against. WeldaRia maps each value to the matching
 * DataEnvironments, whose when expression has no else branch, so a new value must be mapped there.
 */
enum class Environments {
    STAGING,
    SANDBOX,
    TESTING,
    PRODUCTION
}
