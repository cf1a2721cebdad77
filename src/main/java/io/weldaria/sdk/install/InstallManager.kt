package io.weldaria.sdk.install

import android.content.Context

interface InstallManager {
    // The defaults live here because an override cannot declare them.
    fun start(
        setContext: Context,
        setPaymentPlugin: String,
        setDownloadUrl: String = "",
        setApkName: String = "",
        setListener: InstallationListener
    )

    fun cancelDownload()
}
