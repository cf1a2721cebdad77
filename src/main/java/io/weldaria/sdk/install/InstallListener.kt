package io.weldaria.sdk.install

import java.util.Locale

/**
 * What GoogleInstallActivity needs from whoever opens the install sheet. onInstallCompleted is
 * called inside runBlocking on the main thread, so it must not suspend onto Main.
 */
interface InstallListener {
    val isMustInstall: Boolean

    fun getPaymentPluginName(): String?

    fun getLocale(): Locale?

    fun onInstallCompleted(isInstalled: Boolean)
}
