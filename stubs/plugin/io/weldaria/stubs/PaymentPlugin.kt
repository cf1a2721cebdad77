// Stand-in for the PAYMENT PLUGIN APP, the separate app the SDK drives: a payment terminal (the device and its
// payment network). PaymentPluginActivity answers Intent("weldaria.payment.plugin.v1"); PaymentPluginService
// answers the bound services Intent("pluginService") (cancel) and Intent("dismissService") by Messenger.
// Every answer is computed from the request and the state kept here, with the bundle keys ResultHandling.kt reads.
package io.weldaria.stubs

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import io.weldaria.sdk.data.models.LabelValue
import io.weldaria.sdk.data.models.LocalizedText
import io.weldaria.sdk.data.models.Merchant
import io.weldaria.sdk.data.models.NamedItem
import io.weldaria.sdk.data.models.ReconciliationBanner
import io.weldaria.sdk.data.models.ReconciliationList
import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.data.models.ReconciliationSchemes
import io.weldaria.sdk.data.models.SchemeTotal
import io.weldaria.sdk.data.models.SchemeTotals
import io.weldaria.sdk.data.models.Session
import io.weldaria.sdk.data.models.TransactionBanner
import io.weldaria.sdk.data.models.TransactionBannerList
import io.weldaria.sdk.data.models.TransactionReceipt
import io.weldaria.sdk_internal.hiddenApp.HealthCheckTypes
import io.weldaria.sdk_internal.hiddenApp.RequestCommands
import io.weldaria.sdk_internal.hiddenApp.RequestCommands.*
import java.net.URLEncoder
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The plugin's memory and its answers.
 *
 * Switches (a test or the example sets them):
 * - [credentials]: the logins it accepts, email / mobile / jwt -> terminal id (others: login fails).
 * - [adminPin]: the pin refunds and reconciliations need (null: none needed).
 * - [healthCheckErrors]: health-check codes (HealthCheckTypes ids 2..15) reported to every request.
 * - [updateRequired]: reports AppUpdateRequired (3) until the Play Store installs the plugin again.
 * - [waitForCard]: a purchase stays in progress until [presentCard], a cancel or a dismiss.
 * - [paymentSessions]: payment sessions open on the network, session id -> amount.
 * Remembered: [session] (fresh UUID per login, terminal id), [transactions], [reconciliations],
 * [lastRequest] (the last request bundle), [purchaseInProgress].
 */
class PaymentPlugin {
    val credentials = mutableMapOf<String, String>()
    var adminPin: String? = null
    val healthCheckErrors = mutableListOf<Int>()
    var updateRequired = false
    var waitForCard = false
    val paymentSessions = mutableMapOf<String, Long>()

    class LoginSession(val uuid: String, val terminalId: String, val login: String, val contactKey: String?, val clientPackage: String)

    class Transaction(
        val uuid: String, val localId: String?, val type: String, val amount: Long, val customerReference: String?,
        val sessionId: String?, val terminalId: String, val stan: Int,
    ) {
        val millis = System.currentTimeMillis()
        var reversed = false
        var reconciled = false
    }

    class Reconciliation(val uuid: String, val millis: Long, val receipt: ReconciliationReceipt)

    private class Pending(val request: Bundle, val reply: (Int, Bundle?) -> Unit)

    var session: LoginSession? = null
        private set
    val transactions = mutableListOf<Transaction>()
    val reconciliations = mutableListOf<Reconciliation>()
    var lastRequest: Bundle? = null
        private set
    private var pending: Pending? = null
    val purchaseInProgress get() = pending != null

    /** One request of the plugin activity; [reply] gets the activity result (code, extras). */
    fun handle(request: Bundle, reply: (Int, Bundle?) -> Unit) {
        lastRequest = request
        val answer = answer(request)
        if (answer == null) pending = Pending(request, reply) else reply(Activity.RESULT_OK, answer)
    }

    /** The customer taps a card on the purchase in progress. */
    fun presentCard() {
        val p = checkNotNull(pending) { "no purchase in progress" }
        pending = null
        p.reply(Activity.RESULT_OK, Bundle().also { approved(it, record(PURCHASE, p.request.getLong("amount"), p.request)) })
    }

    /** "pluginService": cancels the purchase in progress when it is the request named. */
    fun cancel(request: Bundle): Bundle {
        val p = pending
        val withReverse = request.getBoolean("cancelTransactionWithReverse")
        val cancelled = p != null &&
            p.request.getString("localTransactionId").equals(request.getString("requestId"), ignoreCase = true)
        if (cancelled) {
            pending = null
            p.reply(Activity.RESULT_OK, Bundle().apply {
                if (withReverse) putBoolean("isCancelledWithReverse", true) else putString("serverMessage", "cancelled")
            })
        }
        return Bundle().apply { putBoolean(if (withReverse) "cancelWithReverseStatus" else "cancelStatus", cancelled) }
    }

    /** "dismissService": closes the plugin's screen unless the request in progress forbids it. */
    fun dismiss(): Bundle {
        val p = pending
        val dismissed = p == null || p.request.getBoolean("enableUiDismiss")
        if (p != null && dismissed) {
            pending = null
            p.reply(Activity.RESULT_CANCELED, null)
        }
        return Bundle().apply { putBoolean("dismissStatus", dismissed) }
    }

    /** null: the request stays in progress. */
    private fun answer(request: Bundle): Bundle? {
        val answer = Bundle()
        val command = RequestCommands.valueOf(request.getInt("requestCommand", -1))
        val health = healthCheckErrors + if (updateRequired) listOf(HealthCheckTypes.AppUpdateRequired.id) else emptyList()
        val s = session
        when {
            command == CHECK_SESSION -> checkSession(request, answer)
            command == LOGOUT ->
                if (s != null && request.getString("loginSessionUuid") == s.uuid) {
                    session = null
                    answer.putBoolean("isLoggedOutSucceed", true)
                } else answer.putBoolean("notLoggedIn", true)
            health.isNotEmpty() -> answer.putIntArray("healthCheckErrors", health.toIntArray())
            command == LOGIN -> login(request, answer)
            s == null || request.getString("loginSessionUuid") != s.uuid -> answer.putBoolean("notAuth", true)
            command == PAYMENT && request.getString("paymentType") == "refund" -> refund(request, answer)
            command == PAYMENT -> {
                val localId = request.getString("localTransactionId")
                val earlier = transactions.find { localId != null && it.localId == localId }
                val amount = request.getLong("amount")
                when {
                    earlier != null -> {
                        answer.putBoolean("isNewTransaction", false)
                        approved(answer, earlier)
                    }
                    amount <= 0 -> answer.putBoolean("invalidArgs", true)
                    waitForCard -> return null
                    else -> approved(answer, record(PURCHASE, amount, request))
                }
            }
            command == REVERSE -> {
                val t = transactions.find { it.uuid == request.getString("transactionUuid") }
                when {
                    t == null -> answer.putString("serverMessage", "transaction not found")
                    t.reversed -> answer.putString("serverMessage", "transaction already reversed")
                    else -> {
                        t.reversed = true
                        approved(answer, t)
                    }
                }
            }
            command == SESSION -> {
                val id = request.getString("sessionId") ?: ""
                val paid = transactions.find { it.sessionId == id }
                val amount = paymentSessions[id]
                if (paid != null) {
                    answer.putString("status", "closed")
                    answer.putString("receiptJson", encode(Session(id, paid.amount, dateOf(paid.millis))))
                } else if (amount != null) {
                    answer.putBoolean("isTransactionObject", true)
                    answer.putString("receiptJson", encode(listOf(receipt(record(PURCHASE, amount, request)))))
                }
            }
            command == RECONCILE ->
                if (adminPin != null && request.getString("adminPin") != adminPin) {
                    answer.putBoolean("invalidAdminPin", true)
                } else {
                    val uuid = request.getString("reconcileUuid") ?: UUID.randomUUID().toString()
                    val r = reconciliations.find { it.uuid == uuid } ?: reconcile(uuid, s)
                    answer.putBoolean("isSucceed", true)
                    answer.putString("receiptJson", encode(r.receipt))
                }
            command == GET_TRANSACTION_BY_UUID -> {
                val t = transactions.find { it.uuid == request.getString("transactionUuid") }
                if (t == null) answer.putString("serverMessage", "transaction not found") else approved(answer, t)
            }
            command == GET_RECONCILIATION_BY_UUID -> {
                val r = reconciliations.find { it.uuid == request.getString("reconciliationUuid") }
                if (r == null) answer.putString("serverMessage", "reconciliation not found") else {
                    answer.putBoolean("isSucceed", true)
                    answer.putString("receiptJson", encode(r.receipt))
                }
            }
            command == GET_TRANSACTIONS_LIST -> {
                val ref = request.getString("customerReferenceNumber")
                val rows = transactions.filter { inRange(request, it.millis) && (ref == null || it.customerReference == ref) }
                answer.putBoolean("isSucceed", true)
                answer.putString("transactionPageResultJson", encode(TransactionBannerList(
                    rows.size, page(request, rows).map { TransactionBanner(it.uuid, it.amount, dateOf(it.millis)) })))
            }
            command == GET_RECONCILIATION_PAGE -> {
                val rows = reconciliations.filter { inRange(request, it.millis) }
                answer.putBoolean("isSucceed", true)
                answer.putString("reconciliationPageResultJson", encode(ReconciliationList(
                    rows.size, page(request, rows).map { ReconciliationBanner(it.uuid, dateOf(it.millis)) })))
            }
            else -> answer.putString("serverMessage", "unsupported request command $command")
        }
        return answer
    }

    private fun checkSession(request: Bundle, answer: Bundle) {
        val s = session ?: return
        if (s.clientPackage != request.getString("clientPackageName")) return answer.putString("package", s.clientPackage)
        answer.putString("tid", s.terminalId)
        answer.putString("userName", s.login)
        s.contactKey?.let { answer.putString(it, s.login) }
        answer.putString("merchantEn", merchantOf(s.terminalId).name.english)
    }

    private fun login(request: Bundle, answer: Bundle) {
        // Email and mobile carry a terminal id that must match; a jwt names its login alone; a login the
        // user enters in the plugin's own screen (userEnter, DeviceConnect) takes the first account.
        val (key, login) = listOf("email", "mobile", "jwt").firstNotNullOfOrNull { k -> request.getString(k)?.let { k to it } }
            ?: ("userEnter" to (credentials.keys.firstOrNull() ?: ""))
        val tid = credentials[login]
        val s = session
        when {
            tid == null || (key != "jwt" && key != "userEnter" && request.getString("tid") != tid) ->
                answer.putString("serverMessage", "invalid credentials")
            s != null && s.login == login && request.getString("loginSessionUuid") == s.uuid ->
                answer.putString("serverMessage", "Already logged in")
            else -> {
                val fresh = LoginSession(UUID.randomUUID().toString(), tid, login, mapOf("email" to "email", "mobile" to "phone")[key],
                    request.getString("clientPackageName") ?: "")
                session = fresh
                answer.putBoolean("isLoginSucceed", true)
                answer.putString("loginSessionUuid", fresh.uuid)
                answer.putString("terminalId", fresh.terminalId)
            }
        }
    }

    private fun refund(request: Bundle, answer: Bundle) {
        val original = transactions.find { it.uuid == request.getString("transactionUuid") && it.type == PURCHASE }
        val amount = request.getLong("amount")
        when {
            adminPin != null && request.getString("adminPin") != adminPin -> answer.putBoolean("invalidAdminPin", true)
            original == null -> answer.putString("serverMessage", "transaction not found")
            original.reversed -> answer.putString("serverMessage", "transaction reversed")
            amount <= 0 || amount > original.amount -> answer.putBoolean("invalidArgs", true)
            else -> approved(answer, record(REFUND, amount, request))
        }
    }

    private fun record(type: String, amount: Long, request: Bundle): Transaction =
        Transaction(
            UUID.randomUUID().toString(), request.getString("localTransactionId"), type, amount,
            request.getString("customerReferenceNumber"), request.getString("sessionId"),
            session!!.terminalId, transactions.size + 1,
        ).also { transactions += it }

    private fun approved(answer: Bundle, t: Transaction) {
        answer.putBoolean("isSucceed", true)
        answer.putString("receiptJson", encode(listOf(receipt(t))))
    }

    private fun reconcile(uuid: String, s: LoginSession): Reconciliation {
        val open = transactions.filter { !it.reconciled }.onEach { it.reconciled = true }.filter { !it.reversed }
        val total = open.sumOf { if (it.type == REFUND) -it.amount else it.amount }.toString()
        val millis = System.currentTimeMillis()
        val receipt = ReconciliationReceipt(
            date = dateOf(millis), time = timeOf(millis), merchant = merchantOf(s.terminalId), tid = s.terminalId,
            system_trace_audit_number = "%06d".format(reconciliations.size + 1),
            schemes = listOf(ReconciliationSchemes(
                name = LabelValue(LocalizedText(english = CARD_SCHEME)),
                pos = SchemeTotals(debit = SchemeTotal(count = open.size), total = SchemeTotal(count = open.size)),
                host = SchemeTotals(debit = SchemeTotal(open.size, total), total = SchemeTotal(open.size, total)),
            )),
        )
        return Reconciliation(uuid, millis, receipt).also { reconciliations += it }
    }

    // Built from the request it answered: uuid, amount, type, time, terminal and trace number. (TransactionReceipt
    // has no field for the customer reference; the transaction list filters on it.)
    private fun receipt(t: Transaction) = TransactionReceipt(
        uuid = t.uuid,
        merchant = merchantOf(t.terminalId),
        start_date = dateOf(t.millis), start_time = timeOf(t.millis),
        end_date = dateOf(t.millis), end_time = timeOf(t.millis),
        tid = t.terminalId,
        system_trace_audit_number = "%06d".format(t.stan),
        card_scheme = NamedItem(LocalizedText(english = CARD_SCHEME)),
        transaction_type = NamedItem(LocalizedText(english = t.type)),
        pan = CARD_PAN,
        status_message = LocalizedText(english = if (t.reversed) "REVERSED" else "APPROVED"),
        approval_code = LabelValue(LocalizedText(english = "Approval code"), "%06d".format(t.stan)),
        amount_authorized = LabelValue(LocalizedText(english = "Amount"), t.amount.toString()),
        currency = LocalizedText(english = "SAR"),
    )

    private fun merchantOf(terminalId: String) =
        Merchant(id = "M$terminalId", name = LocalizedText(english = "Merchant of terminal $terminalId"))

    private fun inRange(request: Bundle, millis: Long): Boolean {
        // Dates arrive as epoch millis, or as the text "null" when not given.
        val from = request.getString("startDate")?.toLongOrNull()
        val to = request.getString("endDate")?.toLongOrNull()
        return (from == null || millis >= from) && (to == null || millis <= to)
    }

    // Pages count from 1, newest first.
    private fun <T> page(request: Bundle, rows: List<T>): List<T> {
        val size = request.getInt("pageSize")
        return rows.asReversed().drop(maxOf(request.getInt("page") - 1, 0) * size).take(size)
    }

    private fun dateOf(millis: Long) = local(millis).toLocalDate().toString()
    private fun timeOf(millis: Long) = local(millis).toLocalTime().withNano(0).toString()
    private fun local(millis: Long) = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())

    // JSON, URL-encoded: the handlers URL-decode and then decode with the default Json.
    private inline fun <reified T> encode(value: T): String = URLEncoder.encode(Json.encodeToString(value), "UTF-8")

    companion object {
        const val PLUGIN_ACTION = "weldaria.payment.plugin.v1"
        const val CANCEL_SERVICE = "pluginService"
        const val DISMISS_SERVICE = "dismissService"


        private const val PURCHASE = "Purchase"
        private const val REFUND = "Refund"
        // The stand-in card every payment is made with.
        private const val CARD_SCHEME = "mada"
        private const val CARD_PAN = "************0010"
    }
}

/** The plugin's activity for Intent("weldaria.payment.plugin.v1"): returns the plugin's answer as its result. */
class PaymentPluginActivity : Activity() {
    lateinit var plugin: PaymentPlugin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        plugin.handle(intent.extras ?: Bundle()) { resultCode, answer ->
            setResult(resultCode, answer?.let { Intent().putExtras(it) })
            finish()
        }
    }
}

/** The plugin's bound services "pluginService" (cancel) and "dismissService": one Message in, one reply out. */
class PaymentPluginService : Service() {
    lateinit var plugin: PaymentPlugin

    override fun onBind(intent: Intent): IBinder = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val reply = if (intent.action == PaymentPlugin.DISMISS_SERVICE) plugin.dismiss() else plugin.cancel(msg.data)
            msg.replyTo.send(Message.obtain().apply { data = reply })
        }
    }).binder
}
