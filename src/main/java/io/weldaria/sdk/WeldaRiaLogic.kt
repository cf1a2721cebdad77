package io.weldaria.sdk

import android.content.Context
import io.weldaria.sdk.install.GoogleInstallActivity
import io.weldaria.sdk.install.InstallListener
import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk_internal.WeldaRiaLogicBase
import io.weldaria.sdk_internal.data.DataEnvironments
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class WeldaRiaLogic(
    private val context: Context,
    authenticationData: AuthenticationData,
    private val locale: Locale,
    private val environments: DataEnvironments,
    private val uiConfiguration: UIConfiguration,
    loadingUi: Boolean,
    connectionSelection: NetworkConfiguration,
    devApi: DevApi
) : WeldaRiaLogicBase(
    context,
    authenticationData,
    locale,
    environments,
    uiConfiguration,
    loadingUi,
    connectionSelection,
    devApi
) {

    /**
     * Opens the install sheet and suspends until it closes. The sheet reports from inside
     * runBlocking on the main thread, so it resumes the continuation instead of switching to Main.
     * True only when the plugin is there afterwards, as every caller retries its request on true.
     */
    override suspend fun install(): Boolean = suspendCancellableCoroutine { continuation ->
        GoogleInstallActivity.startActivity(
            context,
            environments,
            uiConfiguration,
            object : InstallListener {
                // The plugin is missing or must be updated: no request runs without it.
                override val isMustInstall = true

                override fun getPaymentPluginName(): String = paymentPlugin

                override fun getLocale(): Locale = locale

                override fun onInstallCompleted(isInstalled: Boolean) {
                    if (continuation.isActive) continuation.resume(isInstalled && isPackageExist())
                }
            })
    }
}
