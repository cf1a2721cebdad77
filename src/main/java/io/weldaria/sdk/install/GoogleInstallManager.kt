/*
 * Installs a plugin by sending the user to the store's details page and then waiting for the
 * system to report that package as added. start stores the caller's listener in a companion field,
 * reports onInstallationStart and opens a market link. It then registers a StoreInstallReceiver
 * that matches that one package. The receiver reads the same companion field to report
 * onInstallationCompleted, so all instances share one listener and each start replaces it.
 */
package io.weldaria.sdk.install

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.PatternMatcher
import io.weldaria.sdk.utils.enums.InstallationFailure

class GoogleInstallManager(
    private val activity: Activity
) : InstallManager {

    companion object {
        /**
         * Lives in the companion because StoreInstallReceiver is a nested class with no outer
         * instance, so this field is its only path back to the caller.
         */
        private var installationListener: InstallationListener? = null
    }

    override fun start(
        setContext: Context,
        setPaymentPlugin: String,
        setDownloadUrl: String,
        setApkName: String,
        setListener: InstallationListener
    ) {
        installationListener = setListener
        // Reported before the store opens, so the caller is already in its installing state while
        // the user is in the store.
        installationListener?.onInstallationStart()

        val urlString =
            "market://details?id=${setPaymentPlugin}"
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlString))
        // startActivity throws when no app can handle the market link. The failure is reported,
        // and the return skips registering the receiver.
        try {
            activity.startActivity(intent)
        } catch (e: Throwable) {
            installationListener?.onInstallationFailed(
                InstallationFailure.InstallFailed(
                    errorMessage = "Cannot Resolve Request"
                )
            )
            return
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            // Matches only setPaymentPlugin being added, not any other package.
            addDataScheme("package")
            addDataSchemeSpecificPart(setPaymentPlugin, PatternMatcher.PATTERN_LITERAL)
        }

        val receiver = StoreInstallReceiver()

        when {
            // From API 33 the receiver is registered with an explicit export flag. Older versions
            // use the overload that takes no flags.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                setContext.registerReceiver(
                    receiver,
                    filter,
                    Context.RECEIVER_EXPORTED
                )
            }

            else -> {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                setContext.registerReceiver(receiver, filter)
            }
        }
    }

    /**
     * The fragment's Cancel button still calls this, but nothing here downloads, so there is
     * nothing to stop.
     */
    override fun cancelDownload() {
        // Not applicable (no in-app download)
    }

    class StoreInstallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_PACKAGE_ADDED -> {

                    val clipboard =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Before completion is reported, the receiving context's own package name is
                    // put on the clipboard as plain text labelled "Label".
                    val clip: ClipData = ClipData.newPlainText("Label", context.packageName)
                    clipboard.setPrimaryClip(clip)


                    installationListener?.onInstallationCompleted()
                    // The plugin is in: this start's receiver has done its work.
                    context.unregisterReceiver(this)
                }
            }
        }
    }
}
