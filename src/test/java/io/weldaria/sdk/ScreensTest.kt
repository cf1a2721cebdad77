/*
 * Robolectric tests that run WeldaRia setup against the AndroidSystem stub, act as the user of the
 * plugin install sheet, and then check what the sheet showed, what it launched and what the
 * SetupListener heard. The second half renders transaction and reconciliation receipts to bitmaps
 * and compares their sizes and pixels. Each sheet test sets system.installSheetUser, a callback
 * that receives the open GoogleInstallActivity, and then calls setupOnce. setupOnce starts setup,
 * runs the stub until the test's condition holds and closes the WeldaRia. Every listener appends
 * to one results list, so asserting the whole list also proves that exactly one result arrived.
 */
package io.weldaria.sdk

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import db.a_2
import db.b_2
import io.weldaria.sdk.data.models.LabelValue
import io.weldaria.sdk.data.models.LocalizedText
import io.weldaria.sdk.data.models.Merchant
import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.data.models.ReconciliationSchemes
import io.weldaria.sdk.data.models.SchemeTotal
import io.weldaria.sdk.data.models.SchemeTotals
import io.weldaria.sdk.data.models.TransactionReceipt
import io.weldaria.sdk.install.GoogleInstallActivity
import io.weldaria.sdk.install.GoogleInstallManager
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.UIPosition
import io.weldaria.sdk.utils.listeners.SetupListener
import io.weldaria.sdk.utils.toImage
import io.weldaria.sdk_internal.data.DataEnvironments
import io.weldaria.stubs.AndroidSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The install sheet (what it shows and does) and the receipt bitmaps. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Inside apply, plugin resolves to the AndroidSystem's own plugin stub, not to the
     * package-name String property below. Its credentials map the email to the terminal id that
     * weldaRia() authenticates with, so login on the plugin side matches.
     */
    private val system = AndroidSystem().apply { plugin.credentials["merchant@example.com"] = "T1001" }
    /**
     * Package name of the sandbox plugin, used for the expected market link and for the
     * isInstalled check.
     */
    private val plugin = DataEnvironments.SANDBOX.pluginPackageName
    /**
     * Filled in call order by setupListener; tests compare the whole list, so a missing or
     * repeated callback fails the assertion.
     */
    private val results = mutableListOf<Any>()
    private val setupListener = object : SetupListener {
        override fun onSetupCompleted() { results += "setup completed" }
        override fun onSetupFailed(setupFailure: SetupFailure) { results += setupFailure }
    }

    /**
     * Only the wide-screen test passes a position and an environment; every other test uses
     * DEFAULT and SANDBOX.
     */
    private fun weldaRia(position: UIPosition = UIPosition.DEFAULT, environment: Environments = Environments.SANDBOX) =
        WeldaRia.Builder().context(system.app)
            .authenticationData(AuthenticationData.Email("merchant@example.com", "T1001"))
            .environment(environment).uiPosition(position).build()

    /** Runs setup on the WeldaRia given until the condition holds (by default: its listener heard), then closes it. */
    private fun setupOnce(weldaRia: WeldaRia = weldaRia(), done: () -> Boolean = { results.isNotEmpty() }) {
        // The finally block closes the WeldaRia even when runUntil or a sheet callback throws, so
        // no instance outlives its test.
        try {
            weldaRia.setup(setupListener)
            // The condition is checked while the stub runs. The default stops at the first
            // listener result, and the wide-screen test passes its own condition.
            system.runUntil(condition = done)
        } finally {
            weldaRia.close()
        }
    }

    /** Title and the action button's text ("-" when hidden) of the sheet, once per change; blank titles skipped. */
    private fun MutableList<String>.record(sheet: GoogleInstallActivity): String {
        // Title and button are read fresh on each call, because the sheet switches screens by
        // changing the text of these same views.
        val title = sheet.requireViewById<TextView>(R.id.title_tv).text.toString()
        val button = sheet.requireViewById<TextView>(R.id.action_btn)
        // Example: a visible button showing "Retry" under the title "Installation failed" gives
        // "Installation failed / Retry". A hidden button gives "Installation failed / -".
        val shown = "$title / " + if (button.visibility == View.VISIBLE) button.text else "-"
        // Blank titles and a state equal to the last one recorded are skipped, so repeated calls
        // on one screen add one entry.
        if (title.isNotBlank() && lastOrNull() != shown) add(shown)
        // The current state is returned even when it was not added, so callers can branch on the
        // screen that is showing now.
        return shown
    }

    /**
     * Happy path. The user taps Install and then Done, the store link is opened, the plugin ends
     * up installed, setup completes and the store receiver is unregistered.
     */
    @Test
    fun installSheetInstallsFromTheStoreThenTheRequestGoesOn() {
        val seen = mutableListOf<String>()
        val fragments = mutableSetOf<String>()
        // peekNextStartedActivity leaves the intent queued. Only a market: scheme link is kept, so
        // other started activities do not overwrite it.
        var storeLink: Uri? = null
        // Kept so that the test can later check that tapping Done finished this sheet.
        var sheetSeen: GoogleInstallActivity? = null
        system.installSheetUser = { sheet ->
            sheetSeen = sheet
            val host = sheet.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
            host.childFragmentManager.fragments.forEach { fragments += it.javaClass.simpleName }
            seen.record(sheet)
            AndroidSystem.tapInstallThenDone(sheet)
            shadowOf(system.app).peekNextStartedActivity()?.data?.takeIf { it.scheme == "market" }?.let { storeLink = it }
        }
        // With no condition given, setupOnce stops at the first result. It is expected to be
        // "setup completed".
        setupOnce()
        // Only GoogleInstallFragment may appear in the nav host's child fragments across every
        // call of the sheet callback.
        assertEquals(setOf("GoogleInstallFragment"), fragments)
        // The Install screen followed by the completed screen, in this order, with no other titled
        // screen between them.
        assertEquals(listOf("Install / Install", "Installation completed / Done"), seen)
        // The store link is built from the plugin package name of the environment in use.
        assertEquals(Uri.parse("market://details?id=$plugin"), storeLink)
        assertTrue("the store stand-in installs the plugin", system.isInstalled(plugin))
        assertTrue("Done finishes the sheet", sheetSeen!!.isFinishing)
        assertEquals(listOf<Any>("setup completed"), results)
        // Checked after setup has completed, so a receiver still registered at this point would
        // have leaked past the install.
        assertTrue("the store receiver is released once the plugin is in",
            shadowOf(system.app).registeredReceivers.none { it.broadcastReceiver is GoogleInstallManager.StoreInstallReceiver })
    }

    /**
     * A package-added broadcast for another package must not move the sheet to its completed
     * screen. Setup then ends NotInstalled when the user backs out.
     */
    @Test
    fun anotherAppInstalledWhileTheStoreIsOpenDoesNotCompleteTheSheet() {
        val seen = mutableListOf<String>()
        system.installSheetUser = { sheet ->
            if (seen.record(sheet) == "Install / Install") {
                sheet.requireViewById<TextView>(R.id.action_btn).performClick()
                // The user installs some other app from the store instead of the plugin.
                shadowOf(system.app).nextStartedActivity
                // The package in this intent is not the plugin, so the sheet must keep waiting
                // rather than report success.
                system.app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")))
            } else sheet.onBackPressedDispatcher.onBackPressed()
        }
        setupOnce()
        // A single entry shows that no titled screen, completed or failed, followed Install.
        assertEquals(listOf("Install / Install"), seen)
        assertEquals(listOf<Any>(SetupFailure.NotInstalled), results)
    }

    /**
     * Opening the store fails because nothing resolves market links. The sheet shows its error and
     * Retry, Retry returns to Install, and Back then ends setup NotInstalled.
     */
    @Test
    fun noStoreAnswersThenTheSheetFailsWithItsErrorAndRetry() {
        val seen = mutableListOf<String>()
        val error = mutableListOf<String>()
        // Counts the times the Install screen was seen. Only the first sighting triggers the
        // failing click, so the screen shown after Retry falls through to the Back branch.
        var installs = 0
        // Stays null unless the Install screen is seen a second time. The assertion then fails
        // with a clear null instead of a stale value.
        var retried: List<Int>? = null
        system.installSheetUser = { sheet ->
            val shown = seen.record(sheet)
            val button = sheet.requireViewById<TextView>(R.id.action_btn)
            when {
                // The post-increment compares the old value, so this branch matches only the first
                // time. Because it comes before the plain Install branch, its order in the when
                // matters.
                shown == "Install / Install" && installs++ == 0 -> {
                    // No app on the device answers market:// links.
                    shadowOf(system.app).checkActivities(true)
                    button.performClick()
                    // Turned off again right after the click, so later launches in the test are
                    // not affected.
                    shadowOf(system.app).checkActivities(false)
                }
                shown == "Installation failed / Retry" -> {
                    // The error texts are read only while the dialog is visible. If the dialog
                    // stays hidden, error stays empty and the assertion at the end fails.
                    if (sheet.requireViewById<View>(R.id.error_dialog_layout).visibility == View.VISIBLE)
                        // Read in this order: error text, source, code. This gives the three
                        // entries asserted below.
                        for (id in listOf(R.id.error_text, R.id.source_text, R.id.code_text))
                            error += sheet.requireViewById<TextView>(id).text.toString()
                    button.performClick()
                }
                shown == "Install / Install" -> {
                    // GONE then VISIBLE is expected: after Retry, the error dialog is hidden and
                    // the card is shown again.
                    retried = listOf(R.id.error_dialog_layout, R.id.cardView).map { sheet.requireViewById<View>(it).visibility }
                    sheet.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        setupOnce()
        // Retry shows Install again; Back closes the must-install sheet.
        assertEquals(listOf("Install / Install", "Installation failed / Retry", "Install / Install"), seen)
        // The message, the source and the code that the sheet shows for a failed store launch.
        assertEquals(listOf("SDK marketplace store failed", "SDK", "4"), error)
        assertEquals("Retry hides the error and shows the card again", listOf(View.GONE, View.VISIBLE), retried)
        assertEquals(listOf<Any>(SetupFailure.NotInstalled), results)
    }

    /**
     * The w800dp-h1000dp qualifier gives a wide screen, where the sheet is placed by UIPosition.
     * Two rounds compare a sandbox setup with a staging setup.
     */
    @Test
    @Config(qualifiers = "w800dp-h1000dp")
    fun wideScreenPlacesTheSheetByUiPositionAndSandboxColoursTheFooter() {
        val app = system.app
        // Holds the container gravity, the resource id the main layout background was created
        // from, the footer colour (null when the footer has no ColorDrawable) and the powered-by
        // text colour.
        class Seen(val gravity: Int, val background: Int, val footer: Int?, val footerText: Int)
        val seen = mutableListOf<Seen>()
        // Each pair runs one full setup with its own WeldaRia, so the two sheets are separate
        // instances.
        for ((position, environment) in listOf(
            UIPosition.TOP_LEFT to Environments.SANDBOX, UIPosition.BOTTOM_END to Environments.STAGING
        )) {
            /**
             * Reset for each round. The sheet is measured and swiped away only on the first
             * callback of that round.
             */
            var hidden = false
            system.installSheetUser = { sheet ->
                if (!hidden) {
                    val container = sheet.requireViewById<LinearLayout>(R.id.activity_container)
                    val footer = sheet.requireViewById<View>(R.id.weldaria_footer_layout)
                    seen += Seen(
                        container.gravity,
                        shadowOf(sheet.requireViewById<View>(R.id.main_layout).background).createdFromResId,
                        (footer.background as? ColorDrawable)?.color,
                        sheet.requireViewById<TextView>(R.id.powered_by).currentTextColor,
                    )
                    // The user swipes the sheet away.
                    BottomSheetBehavior.from(container).state = BottomSheetBehavior.STATE_HIDDEN
                    hidden = true
                }
            }
            /**
             * Each round adds one entry to seen and, once the sheet is closed, one result. When a
             * round ends, both lists have grown by one.
             */
            setupOnce(weldaRia(position, environment)) { results.size == seen.size }
        }
        // Destructuring takes the first two entries, and the earlier assertion on results expects
        // exactly two rounds.
        val (topLeft, bottomEnd) = seen
        assertEquals(Gravity.TOP or Gravity.LEFT, topLeft.gravity)
        // Each placement shows a different background resource: TOP_LEFT gives b_2.c and
        // BOTTOM_END gives b_2.b.
        assertEquals(b_2.c, topLeft.background)
        // Only the sandbox round uses a_2.a for the footer and a_2.b for its text. The staging
        // round must use neither.
        assertEquals(ContextCompat.getColor(app, a_2.a), topLeft.footer)
        assertEquals(ContextCompat.getColor(app, a_2.b), topLeft.footerText)
        assertEquals(Gravity.BOTTOM or Gravity.END, bottomEnd.gravity)
        assertEquals(b_2.b, bottomEnd.background)
        assertNotEquals(ContextCompat.getColor(app, a_2.a), bottomEnd.footer)
        assertNotEquals(ContextCompat.getColor(app, a_2.b), bottomEnd.footerText)
        // Swiping the sheet hidden closes it: the must-install setup ends NotInstalled.
        assertEquals(listOf<Any>(SetupFailure.NotInstalled, SetupFailure.NotInstalled), results)
    }

    // ---- receipts: toImage(context, width, font level, listener)

    private fun bitmapOf(draw: ((Bitmap?) -> Unit) -> Unit): Bitmap {
        // delivered is kept apart from bitmap, so a null delivery still ends the wait. It then
        // fails checkNotNull with a message instead of running on.
        var delivered = false
        var bitmap: Bitmap? = null
        draw { bitmap = it; delivered = true }
        // Rendering is asynchronous, so the stub runs until the listener has been called.
        system.runUntil { delivered }
        return checkNotNull(bitmap) { "the listener got null" }
    }

    /**
     * toImage's listener result is handed to bitmapOf. The default font level 1 is the baseline
     * the larger levels are compared against.
     */
    private fun TransactionReceipt.bitmap(width: Int, fontLevel: Int = 1) =
        bitmapOf { done -> toImage(system.app, width, fontLevel) { done(it) } }

    private fun ReconciliationReceipt.bitmap(width: Int, fontLevel: Int = 1) =
        bitmapOf { done -> toImage(system.app, width, fontLevel) { done(it) } }

    /** The x range of the pixels that differ between two bitmaps of one size (null: none differ). */
    private fun differingColumns(a: Bitmap, b: Bitmap): IntRange? {
        // Both bitmaps must have the same size. A size change alone would otherwise go unnoticed,
        // because only shared coordinates are compared.
        assertEquals("sizes", a.width to a.height, b.width to b.height)
        var first = Int.MAX_VALUE
        var last = -1
        // Every pixel is compared, keeping the smallest and largest x that differ. Example:
        // differences at x 40 and x 300 give 40..300.
        for (y in 0 until a.height) for (x in 0 until a.width) if (a.getPixel(x, y) != b.getPixel(x, y)) {
            first = minOf(first, x); last = maxOf(last, x)
        }
        // last stays -1 when no pixel differs, and that case returns null.
        return if (last < 0) null else first..last
    }

    /**
     * NATIVE graphics mode draws real text, so changing a field changes pixels. This lets the test
     * check where each cell is drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun transactionReceiptBitmap() {
        val receipt = TransactionReceipt(
            merchant = Merchant("M1", "5411", LocalizedText("متجر", "Shop"), LocalizedText("الرياض", "Riyadh")),
            start_date = "2025-01-02", start_time = "10:20:30", tid = "T1001", pan = "**** 1234",
            status_message = LocalizedText("مقبولة", "APPROVED"),
            amount_authorized = LabelValue(LocalizedText("المبلغ", "Amount"), "1500"),
            currency = LocalizedText("ريال", "SAR"),
        )
        // Copies the receipt with only the authorized amount value replaced, so any pixel
        // difference comes from that value.
        fun amount(value: String) = receipt.copy(amount_authorized = receipt.amount_authorized.copy(value = value))

        // 420 px wide, so x below 210 is the left half and x from 210 up is the right half.
        val base = receipt.bitmap(420)
        assertEquals(420, base.width)
        // Another amount changes both amount cells: English (left half) and Arabic (right half).
        val other = differingColumns(base, amount("2500").bitmap(420))!!
        // Some differing column lies in the left half, where the English amount is drawn.
        assertTrue("English amount drawn: $other", other.first < 210)
        // Some differing column lies in the right half, where the Arabic amount is drawn.
        assertTrue("Arabic amount drawn: $other", other.last >= 210)
        // The Arabic cell shows Arabic digits: given them already, only the English cell changes.
        val arabic = differingColumns(base, amount("١٥٠٠").bitmap(420))!!
        // The Arabic cell looks unchanged, so every differing column stays in the left half.
        assertTrue("only the English amount changes: $arabic", arabic.last < 210)
        // The font level scales the text: a taller receipt of the same width.
        val larger = receipt.bitmap(420, fontLevel = 3)
        assertEquals(420, larger.width)
        assertTrue("${larger.height} > ${base.height}", larger.height > base.height)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun reconciliationReceiptBitmap() {
        // Builds a scheme whose POS and host debit and total all carry count. The host amounts are
        // count times 100, so count 3 gives "300" and count 0 gives "0".
        fun scheme(name: String, count: Int) = ReconciliationSchemes(
            name = LabelValue(LocalizedText("بطاقة $name", name)),
            pos = SchemeTotals(debit = SchemeTotal(count), total = SchemeTotal(count)),
            host = SchemeTotals(debit = SchemeTotal(count, "${count * 100}"), total = SchemeTotal(count, "${count * 100}")),
        )
        // Starts with one mada scheme. The copies below add a second scheme to compare heights.
        val receipt = ReconciliationReceipt(
            date = "2025-01-02", time = "18:00:00", tid = "T1001", system_trace_audit_number = "000001",
            merchant = Merchant("M1", "5411", LocalizedText("متجر", "Shop"), LocalizedText("الرياض", "Riyadh")),
            schemes = listOf(scheme("mada", 2)),
        )
        val one = receipt.bitmap(360)
        assertEquals(360, one.width)
        // One row per scheme; a zero POS count shows the no-data row, shorter than a row with totals.
        val withEmpty = receipt.copy(schemes = receipt.schemes + scheme("VISA", 0)).bitmap(360)
        val withTotals = receipt.copy(schemes = receipt.schemes + scheme("VISA", 3)).bitmap(360)
        assertTrue("${one.height} < ${withEmpty.height}", one.height < withEmpty.height)
        assertTrue("${withEmpty.height} < ${withTotals.height}", withEmpty.height < withTotals.height)
        // Drawn from the fields: another terminal id changes the pixels.
        assertTrue(differingColumns(one, receipt.copy(tid = "T2002").bitmap(360)) != null)
        // Font level 2 against the default level 1 must give a taller bitmap.
        val larger = receipt.bitmap(360, fontLevel = 2)
        assertTrue("${larger.height} > ${one.height}", larger.height > one.height)
    }
}
