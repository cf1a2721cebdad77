/*
 * Calls the Bundle handlers directly with bundles built by bundle(), and records each listener
 * call as a string in a Seen, so every answer is compared with one expected string. Nine handlers
 * share one failure chain and are listed as Cases; the shared tests run every bundle through all
 * of them, while login, session check and logout differ and get their own tests. Success data goes
 * into the bundle as URL-encoded JSON. Main is swapped for an unconfined test dispatcher around
 * each test, so any code the handlers send to Dispatchers.Main runs in place inside runBlocking.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.data.models.ReconciliationBanner
import io.weldaria.sdk.data.models.ReconciliationList
import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.data.models.Session
import io.weldaria.sdk.data.models.SessionInfo
import io.weldaria.sdk.data.models.TransactionBanner
import io.weldaria.sdk.data.models.TransactionBannerList
import io.weldaria.sdk.data.models.TransactionReceipt
import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.enums.StatusCheckError.NFC_DISABLED
import io.weldaria.sdk.utils.enums.StatusCheckError.NFC_NOT_FOUND
import io.weldaria.sdk.utils.enums.TransactionData
import io.weldaria.sdk.utils.listeners.CheckSessionListener
import io.weldaria.sdk.utils.listeners.GetReconcileListener
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener
import io.weldaria.sdk.utils.listeners.GetTransactionListener
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import io.weldaria.sdk.utils.listeners.LogoutListener
import io.weldaria.sdk.utils.listeners.PurchaseListener
import io.weldaria.sdk.utils.listeners.ReconcileListener
import io.weldaria.sdk.utils.listeners.RefundListener
import io.weldaria.sdk.utils.listeners.ReversalListener
import io.weldaria.sdk.utils.listeners.SessionListener
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the handlers of ResultHandling.kt rest on, by calling them with bundles built here: the order in
 * which each checks its keys, and the health-check id -> StatusCheckError mapping. Handlers that share a rule
 * are checked together from one table.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ResultHandlingTest {

    @Before
    fun mainRunsInPlace() = Dispatchers.setMain(UnconfinedTestDispatcher())

    /**
     * Restoring Main keeps the swapped dispatcher from reaching other test classes.
     */
    @After
    fun resetMain() = Dispatchers.resetMain()

    /** What a handler did: its listener calls (failures by their toString) and the two fallbacks. */
    private class Seen {
        // Stored as toString, so failures compare by their printed form, for example
        // GeneralFailure(message=null).
        val calls = mutableListOf<String>()
        fun out(call: Any?) { calls += call.toString() }
        // The fallbacks are recorded by name only, so an expected "notAuth" or "update" means the
        // handler called that lambda instead of its listener.
        val notAuth: suspend () -> Unit = { calls += "notAuth" }
        val update: suspend () -> Unit = { calls += "update" }
    }

    /**
     * One handler of the shared chain (serverMessage, notAuth, health-check errors, general failure).
     * [success] puts a successful answer whose data carries the id [ID]; [rejected] is the failure a
     * serverMessage gives (null: the handler never reads it); [general] the last resort.
     */
    private class Case(
        val name: String,
        val success: Bundle.() -> Unit,
        val rejected: String? = "FailureMessage",
        val general: String = "GeneralFailure",
        val handle: suspend Seen.(Bundle) -> Unit,
    )

    /**
     * One receipt whose uuid is ID; a success branch must decode it to record "success id-1".
     */
    private val receipts: Bundle.() -> Unit = { putString("receiptJson", encode(listOf(TransactionReceipt(uuid = ID)))) }
    /**
     * A reconciliation carries ID in tid, under the same receiptJson key that transactions use.
     */
    private val reconciliation: Bundle.() -> Unit = { putString("receiptJson", encode(ReconciliationReceipt(tid = ID))) }
    /**
     * Uuid of the first receipt, or null when the list is empty or null.
     */
    private fun TransactionData.id() = transactionReceipts?.firstOrNull()?.uuid

    /**
     * A decline is recorded with its receipt id, and isNewTransaction false adds " again", so each
     * purchase outcome reads differently.
     */
    private val purchase = Case("purchase", receipts, "PurchaseRejected", "GeneralFailure(message=null)") { b ->
        b.handlePurchaseResponse(notAuth, update, object : PurchaseListener {
            override fun onPurchaseApproved(transactionData: TransactionData) =
                out("success ${transactionData.id()}" + if (transactionData.isNewTransaction == false) " again" else "")
            override fun onPurchaseFailed(purchaseFailure: PurchaseFailure) =
                out(if (purchaseFailure is PurchaseFailure.PurchaseDeclined) "declined ${purchaseFailure.transactionData.id()}" else purchaseFailure)
        })
    }
    private val refund = Case("refund", receipts, "RefundRejected", "GeneralFailure(message=null)") { b ->
        b.handleRefundResponse(notAuth, update, object : RefundListener {
            override fun onRefundApproved(transactionData: TransactionData) = out("success ${transactionData.id()}")
            override fun onRefundFailed(refundFailure: RefundFailure) =
                out(if (refundFailure is RefundFailure.RefundDeclined) "declined ${refundFailure.transactionData.id()}" else refundFailure)
        })
    }
    /**
     * Reconcile keeps the default FailureMessage and GeneralFailure names.
     */
    private val reconcile = Case("reconcile", reconciliation) { b ->
        b.handleReconcileResponse(notAuth, update, object : ReconcileListener {
            override fun onReconcileFinished(reconciliationReceipt: ReconciliationReceipt?) = out("success ${reconciliationReceipt?.tid}")
            override fun onReconcileFailed(reconcileFailure: ReconcileFailure) = out(reconcileFailure)
        })
    }
    /**
     * Session success needs isTransactionObject as well as receipts; with rejected null, its first
     * failure step expects notAuth.
     */
    private val session = Case("session", { putBoolean("isTransactionObject", true); receipts() }, rejected = null) { b ->
        b.handleSessionResponse(notAuth, update, object : SessionListener {
            override fun onSessionOpen(transactionData: TransactionData) = out("success ${transactionData.id()}")
            override fun onSessionClosed(session: Session?) = out("closed ${session?.uuid}")
            override fun onSessionFailed(sessionFailure: SessionFailure) = out(sessionFailure)
        })
    }

    /**
     * The fetch handlers take the bundle as a parameter instead of as receiver, but follow the
     * same chain with the default failure names.
     */
    private val cases = listOf(
        purchase, refund, reconcile, session,
        Case("reverse", receipts) { b ->
            b.handleReverseResponse(notAuth, update, object : ReversalListener {
                override fun onReversalFinished(transactionData: TransactionData) = out("success ${transactionData.id()}")
                override fun onReversalFailed(reversalFailure: ReversalFailure) = out(reversalFailure)
            })
        },
        Case("transaction by uuid", receipts) { b ->
            handleGetTransactionByUuidResponse(object : GetTransactionListener {
                override fun onSuccess(transactionData: TransactionData) = out("success ${transactionData.id()}")
                override fun onFailure(dataFailure: GetDataFailure) = out(dataFailure)
            }, b, notAuth, update)
        },
        Case("transaction page", { putString("transactionPageResultJson", encode(TransactionBannerList(1, listOf(TransactionBanner(ID))))) }) { b ->
            handleTransactionListPageResponse(object : GetTransactionPageListener {
                override fun onSuccess(transactionData: TransactionBannerList?) = out("success ${transactionData?.transactionBanners?.firstOrNull()?.uuid}")
                override fun onFailure(dataFailure: GetDataFailure) = out(dataFailure)
            }, b, notAuth, update)
        },
        Case("reconciliation by uuid", reconciliation) { b ->
            handleGetReconcileResponse(object : GetReconcileListener {
                override fun onSuccess(reconciliationReceipt: ReconciliationReceipt?) = out("success ${reconciliationReceipt?.tid}")
                override fun onFailure(dataFailure: GetDataFailure) = out(dataFailure)
            }, b, notAuth, update)
        },
        Case("reconciliation page", { putString("reconciliationPageResultJson", encode(ReconciliationList(1, listOf(ReconciliationBanner(ID))))) }) { b ->
            handleGetReconciliationListPageResponse(object : GetReconciliationPageListener {
                override fun onSuccess(reconciliationList: ReconciliationList?) = out("success ${reconciliationList?.reconciliations?.firstOrNull()?.uuid}")
                override fun onFailure(dataFailure: GetDataFailure) = out(dataFailure)
            }, b, notAuth, update)
        },
    )

    /**
     * Runs the handler on a fresh Seen and demands exactly one recorded call; none or two throw
     * with the case name.
     */
    private fun Case.outcome(bundle: Bundle): String =
        Seen().also { runBlocking { handle(it, bundle) } }.calls.singleOrNull() ?: throw AssertionError("$name: not one outcome")

    @Test
    fun healthCheckIdsMapToStatusErrorsInOrderAndNoneIsDropped() {
        // Ids 2 through 15, each with its own error; 1, 0, -1, 16 and 99 appear below as unknown.
        val byId = mapOf(
            2 to StatusCheckError.UNSUPPORTED_DEVICE, 3 to StatusCheckError.UPDATED_REQUIRED,
            4 to StatusCheckError.TERMINAL_UPDATING, 5 to StatusCheckError.TERMINAL_RECONCILING,
            6 to NFC_DISABLED, 7 to NFC_NOT_FOUND, 8 to StatusCheckError.LOCATION_MISSING,
            9 to StatusCheckError.CONNECTIVITY_UNAVAILABLE, 10 to StatusCheckError.NOT_SECURE,
            11 to StatusCheckError.DEV_MODE_ON, 12 to StatusCheckError.LOCATION_PERMISSION_MISSING,
            13 to StatusCheckError.VPN_DETECTED, 14 to StatusCheckError.OPERATION_NOT_SUPPORTED,
            15 to StatusCheckError.PHONE_STATE_DISABLED,
        )
        // Each id alone gives a one-element list holding its error.
        for ((id, error) in byId) assertEquals("id $id", listOf(error), intArrayOf(id).getHealthCheckErrors())
        // Unknown ids (None) are dropped, order and repeats kept; nothing left is null, never an empty list.
        assertEquals(listOf(NFC_NOT_FOUND, NFC_DISABLED, NFC_DISABLED), intArrayOf(7, -1, 0, 6, 16, 6).getHealthCheckErrors())
        assertNull(intArrayOf(-1, 1, 99).getHealthCheckErrors())
        assertNull(intArrayOf().getHealthCheckErrors())
    }

    @Test
    fun successWinsOverEveryFailureKeyAndItsDataIsRead() {
        for (case in cases) {
            // Every failure key at once, with health errors 3 and 6; isSucceed true must still
            // give success with ID.
            val answer = bundle(
                "isSucceed" to true, "serverMessage" to "declined", "notAuth" to true, "invalidArgs" to true,
                "invalidAdminPin" to true, "healthCheckErrors" to intArrayOf(3, 6),
            ).apply(case.success)
            assertEquals(case.name, "success $ID", case.outcome(answer))
        }
    }

    @Test
    fun failuresGoServerMessageThenNotAuthThenUpdateThenHealthErrorsThenGeneral() {
        for (case in cases) {
            // Traced: the message beats notAuth and errors; a blank message falls to notAuth; id 3
            // anywhere gives update before errors are reported; 6 and 7 give InvalidStatus with -1
            // dropped; only unknown ids, or no keys, end in the general failure.
            val steps = listOf(
                bundle("serverMessage" to "no", "notAuth" to true, "healthCheckErrors" to intArrayOf(3)),
                // A blank message counts as none.
                bundle("serverMessage" to " ", "notAuth" to true, "healthCheckErrors" to intArrayOf(3)),
                bundle("healthCheckErrors" to intArrayOf(6, 3)),
                bundle("healthCheckErrors" to intArrayOf(6, -1, 7)),
                bundle("healthCheckErrors" to intArrayOf(-1)),
                bundle(),
            )
            // A case without a rejected name expects notAuth on the first step too.
            val expected = listOf(
                case.rejected?.let { "$it(message=no)" } ?: "notAuth", "notAuth", "update",
                "InvalidStatus(healthCheckErrors=[NFC_DISABLED, NFC_NOT_FOUND])", case.general, case.general,
            )
            assertEquals(case.name, expected, steps.map { case.outcome(it) })
        }
    }

    @Test
    fun handlersOwnKeysComeBeforeTheSharedChain() {
        val notAuth = "notAuth" to true
        val message = "serverMessage" to "no"
        // Each row holds the case, the answer and its one expected outcome; the notAuth and
        // serverMessage keys show that handler keys are read first.
        val table = listOf(
            // Purchase: cancelled with reverse beats success; receipts on a failure are a decline.
            Triple(purchase, bundle("isCancelledWithReverse" to true, "isSucceed" to true).apply(receipts),
                "UserCancelled(message=cancelledWithReverse)"),
            Triple(purchase, bundle("isSucceed" to true, "isNewTransaction" to false).apply(receipts), "success $ID again"),
            Triple(purchase, bundle("invalidArgs" to true, message, notAuth).apply(receipts), "declined $ID"),
            Triple(purchase, bundle("invalidArgs" to true, message, notAuth), "GeneralFailure(message=invalid amount)"),
            // Refund: decline, then admin pin, then invalid amount.
            Triple(refund, bundle("invalidAdminPin" to true, "invalidArgs" to true, message).apply(receipts), "declined $ID"),
            Triple(refund, bundle("invalidAdminPin" to true, "invalidArgs" to true, message), "InvalidAdminPin"),
            Triple(refund, bundle("invalidArgs" to true, message, notAuth), "GeneralFailure(message=invalid amount)"),
            Triple(reconcile, bundle("invalidAdminPin" to true, message, notAuth), "InvalidAdminPin"),
            // Session: open beats status; "closed" carries the session, "dismiss" is a failure message.
            Triple(session, bundle("isTransactionObject" to true, "status" to "closed").apply(receipts), "success $ID"),
            Triple(session, bundle("status" to "closed", notAuth, "receiptJson" to encode(Session(ID, 1500))), "closed $ID"),
            Triple(session, bundle("status" to "dismiss", notAuth), "FailureMessage(message=User Dismiss)"),
        )
        // The bundle's toString goes into the message to show which row failed.
        for ((case, answer, expected) in table) assertEquals("${case.name} $answer", expected, case.outcome(answer))
    }

    @Test
    fun loginReadsHealthErrorsBeforeItsMessageAndHasNoNotAuth() {
        // The lambdas take, in order: success with session uuid and terminal id, the health-error
        // list, an error message, and update; there is no notAuth lambda.
        fun login(answer: Bundle) = Seen().also { seen ->
            runBlocking {
                answer.handleLoginResponse({ session, tid -> seen.out("success $session $tid") }, { seen.out(it) },
                    { seen.out("error '$it'") }, seen.update)
            }
        }.calls

        // Success wins even with id 3 present.
        val ok = bundle("isLoginSucceed" to true, "loginSessionUuid" to "s1", "terminalId" to "T1", "healthCheckErrors" to intArrayOf(3))
        assertEquals(listOf("success s1 T1"), login(ok))
        // Unlike the shared chain, health errors beat serverMessage here.
        assertEquals(listOf("[NFC_DISABLED]"), login(bundle("serverMessage" to "no", "healthCheckErrors" to intArrayOf(6))))
        // Id 3 goes to update before the errors are reported, as in the chain.
        assertEquals(listOf("update"), login(bundle("healthCheckErrors" to intArrayOf(6, 3))))
        // notAuth is ignored and only-unknown ids leave no errors, so the message is reported.
        assertEquals(listOf("error 'no'"), login(bundle("serverMessage" to "no", "notAuth" to true, "healthCheckErrors" to intArrayOf(-1))))
        // An empty bundle reports an empty message, not a general failure.
        assertEquals(listOf("error ''"), login(bundle()))
    }

    @Test
    fun checkSessionNeedsATerminalIdElseAnotherPackageMakesItBusy() {
        fun check(answer: Bundle) = Seen().also { seen ->
            runBlocking {
                answer.handleCheckSessionResponse(object : CheckSessionListener {
                    override fun onSessionFree() = seen.out("free")
                    override fun onSessionBusy(message: String) = seen.out(message)
                    override fun getSessionInfo(sessionInfo: SessionInfo) = seen.out(sessionInfo)
                    override fun onSessionFailed(sessionFailure: SessionFailure) = seen.out(sessionFailure)
                })
            }
        }.calls

        // Built positionally from the bundle's userName, tid, phone, merchantEn and merchantAr;
        // the null slot is one this bundle does not fill.
        val info = SessionInfo("me", "T1", "0500", null, "Shop", "Shop AR")
        // A non-empty tid wins: the info is reported even though another package is named.
        assertEquals(listOf(info.toString()), check(bundle("tid" to "T1", "userName" to "me", "phone" to "0500",
            "merchantEn" to "Shop", "merchantAr" to "Shop AR", "package" to "other.app")))
        // An empty tid with a package name is busy, quoting that package.
        assertEquals(listOf("Already connected to other.app"), check(bundle("tid" to "", "package" to "other.app")))
        // An empty package with no tid is free.
        assertEquals(listOf("free"), check(bundle("package" to "")))
    }

    @Test
    fun logoutSuccessRunsItsActionFirstAndBeatsNotLoggedIn() {
        fun logout(answer: Bundle) = Seen().also { seen ->
            runBlocking {
                handleLogoutResponse({ seen.out("cleared") }, answer, object : LogoutListener {
                    override fun onLogoutCompleted() = seen.out("completed")
                    override fun onLogoutFailed(logoutFailure: LogoutFailure) = seen.out(logoutFailure)
                })
            }
        }.calls

        // "cleared" before "completed" shows the action runs before onLogoutCompleted, even with
        // notLoggedIn set.
        assertEquals(listOf("cleared", "completed"), logout(bundle("isLoggedOutSucceed" to true, "notLoggedIn" to true)))
        assertEquals(listOf("AlreadyLoggedOut"), logout(bundle("notLoggedIn" to true)))
        // A bundle with no keys ends in GeneralFailure.
        assertEquals(listOf("GeneralFailure"), logout(bundle()))
    }

    /**
     * Only Boolean, String and IntArray values are put; any other type fails the test at once with
     * its key.
     */
    private fun bundle(vararg entries: Pair<String, Any>) = Bundle().apply {
        for ((key, value) in entries) when (value) {
            is Boolean -> putBoolean(key, value)
            is String -> putString(key, value)
            is IntArray -> putIntArray(key, value)
            else -> error("unexpected $key")
        }
    }

    // As the plugin sends data: JSON, URL-encoded.
    private inline fun <reified T> encode(value: T): String = URLEncoder.encode(Json.encodeToString(value), "UTF-8")

    private companion object {
        // The id every success bundle carries and every success outcome must print.
        const val ID = "id-1"
    }
}
