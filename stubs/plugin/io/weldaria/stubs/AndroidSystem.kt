// Stand-in for the ANDROID SYSTEM's part under Robolectric (Robolectric hosts the app but starts nothing by
// itself): the package manager's installs, the activity manager starting the activities the SDK asks for and
// returning the plugin's result, service binding to the plugin, and the PLAY STORE (market://details?id=X
// installs X and broadcasts ACTION_PACKAGE_ADDED).
package io.weldaria.stubs

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import io.weldaria.sdk.R
import io.weldaria.sdk.install.GoogleInstallActivity
import io.weldaria.sdk_internal.data.DataEnvironments
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The driver that tests and the example share. Inside a Robolectric test:
 *
 *     val system = AndroidSystem()           // system.plugin: the plugin's switches and memory (PaymentPlugin);
 *                                            //   system.app: the Application to build WeldaRia with
 *     system.installPlugin()                 // plugin package (default: the SANDBOX one) in the package manager,
 *                                            //   its two services bindable; installPlugin(pkg) for another
 *     system.uninstallPlugin()               // removes it again; isInstalled(pkg) tells
 *     system.runUntil { done }               // plays Android until done (throws after timeoutMs, default 10 s)
 *     system.step()                          // one round of that
 *     system.installSheetUser = { sheet -> } // what the user does on the install sheet (GoogleInstallActivity)
 *                                            //   each round it is open; default tapInstallThenDone; closing
 *                                            //   it: { it.onBackPressedDispatcher.onBackPressed() }
 *
 * Each round: runs the main looper (some SDK work runs on Dispatchers.IO, so runUntil also sleeps briefly);
 * builds every activity the SDK started (CommunicationActivity, the install sheet, the receipt activities);
 * runs the plugin activity for the plugin intent, pausing its caller, and hands its result back; opens the
 * Play Store for market:// links; lets finished activities pause, stop and be destroyed as Android would.
 */
class AndroidSystem(val plugin: PaymentPlugin = PaymentPlugin()) {
    val app: Application = RuntimeEnvironment.getApplication()
    var installSheetUser: (GoogleInstallActivity) -> Unit = ::tapInstallThenDone

    private class Running(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Running?) {
        var paused = false
    }

    private val running = mutableListOf<Running>()

    fun installPlugin(packageName: String = DataEnvironments.SANDBOX.pluginPackageName) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { this.packageName = packageName })
        // As on Android: unbinding does not call onServiceDisconnected (Robolectric does by default).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        for (action in listOf(PaymentPlugin.CANCEL_SERVICE, PaymentPlugin.DISMISS_SERVICE)) {
            val intent = Intent(action).setPackage(packageName)
            val service = Robolectric.buildService(PaymentPluginService::class.java, intent).create().get()
            service.plugin = plugin
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, ComponentName(packageName, PaymentPluginService::class.java.name), service.onBind(intent))
        }
    }

    fun uninstallPlugin(packageName: String = DataEnvironments.SANDBOX.pluginPackageName) =
        shadowOf(app.packageManager).removePackage(packageName)

    fun isInstalled(packageName: String): Boolean = try {
        app.packageManager.getPackageInfo(packageName, 0); true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun runUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            step()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            Thread.sleep(5)
        }
    }

    fun step() {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(5))
        // Robolectric hands out the started intents newest first.
        generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed().forEach(::start)
        for (r in running.toList()) {
            val activity = r.controller.get()
            if (activity is GoogleInstallActivity && !activity.isFinishing) installSheetUser(activity)
            if (activity.isFinishing) close(r)
        }
        looper.idle()
    }

    private fun start(intent: Intent) {
        val component = intent.component
        val data = intent.data
        if (component != null && component.packageName == app.packageName) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component.className) as Class<Activity>
            running += Running(Robolectric.buildActivity(type, intent).setup(), intent, null)
        } else if (intent.action == PaymentPlugin.PLUGIN_ACTION && intent.`package`?.let(::isInstalled) == true) {
            // The plugin's screen comes in front of the activity that asked for it.
            val caller = running.last { !it.controller.get().isFinishing }
            caller.controller.pause()
            caller.paused = true
            // A copy: building sets the component, and the caller's result is matched on the intent it started.
            val controller = Robolectric.buildActivity(PaymentPluginActivity::class.java, Intent(intent))
            controller.get().plugin = plugin
            running += Running(controller.setup(), intent, caller)
        } else if (intent.action == Intent.ACTION_VIEW && data?.scheme == "market") {
            playStoreInstall(data.getQueryParameter("id") ?: return)
        }
    }

    // The Play Store serves the plugin app under the id asked for (installing it again also updates it).
    private fun playStoreInstall(packageName: String) {
        val replacing = isInstalled(packageName)
        plugin.updateRequired = false
        installPlugin(packageName)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$packageName"))
            .putExtra(Intent.EXTRA_REPLACING, replacing))
    }

    private fun close(r: Running) {
        running.remove(r)
        if (!r.paused) r.controller.pause()
        val caller = r.caller
        if (caller != null) {
            // The result goes back to the caller, which comes to the front again; a caller that finishes on
            // it is closed in the next round.
            val finished = shadowOf(r.controller.get())
            shadowOf(caller.controller.get()).receiveResult(r.intent, finished.resultCode, finished.resultIntent)
            caller.controller.resume()
            caller.paused = false
        }
        // Android stops and destroys it later, after the main-thread work queued so far.
        shadowOf(Looper.getMainLooper()).idle()
        r.controller.stop().destroy()
    }

    companion object {
        /** The default install-sheet user: taps Install, and Done once the install completed. */
        fun tapInstallThenDone(sheet: GoogleInstallActivity) {
            val button = sheet.findViewById<TextView>(R.id.action_btn) ?: return
            val text = button.text.toString()
            if (button.visibility == View.VISIBLE &&
                (text == sheet.getString(R.string.install) || text == sheet.getString(R.string.done))
            ) button.performClick()
        }
    }
}
