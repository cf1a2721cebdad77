/*
 * Shared client logic that forwards payment, refund, reversal, reconciliation, transaction-query,
 * session and logout requests to a separate plugin app through ServiceCommunication. Construction
 * resolves which plugin package to talk to, restores the last login session and terminal id from
 * private shared preferences, and pushes the configuration to ServiceCommunication. The query and
 * payment methods follow one order: check the Android version, check whether the plugin must be
 * installed or updated, then call ServiceCommunication on the IO dispatcher. That call passes a
 * callback that hands the raw response to a response handler, together with install-required and
 * not-authenticated fallbacks that switch to the main thread. Login persists the returned session
 * and terminal id so later calls send them; logout overwrites both with empty strings.
 */
package io.weldaria.sdk_internal

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import g2.u_2
import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.DeviceCompatibility
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.CancelListener
import io.weldaria.sdk.utils.listeners.CheckSessionListener
import io.weldaria.sdk.utils.listeners.CompatibilityListener
import io.weldaria.sdk.utils.listeners.DismissListener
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
import io.weldaria.sdk.utils.listeners.SetupListener
import io.weldaria.sdk.utils.listeners.ShareUrlServiceListener
import io.weldaria.sdk_internal.data.DataEnvironments
import io.weldaria.sdk_internal.hiddenApp.ServiceCommunication
import io.weldaria.sdk_internal.utils.shareUrl.startShareUrlService
import io.weldaria.sdk_internal.utils.shareUrl.stopShareUrlService
import java.time.LocalDateTime
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply install(), which only setup calls here. isUpdateNeeded is protected and read
 * by isInstallRequired, so raising it routes requests down the install path even when the plugin
 * is present.
 */
abstract class WeldaRiaLogicBase(
    private val context: Context,
    private val authenticationData: AuthenticationData,
    private val locale: Locale,
    dataEnvironment: DataEnvironments,
    uiConfiguration: UIConfiguration,
    loadingUi:Boolean,
    networkConfiguration: NetworkConfiguration,
    devApi: DevApi
) {

    /**
     * Read from preferences in init, defaulting to an empty string when never stored, and replaced
     * by updateLoginSession after login or logout.
     */
    private var terminalId: String? = null

    /**
     * Session value sent with most requests. It is null until a login has been stored and empty
     * after logout. It is read once in init and afterwards kept in step with preferences by
     * updateLoginSession.
     */
    private var loginSession: String? = null

    protected var isForceUpdate = false

    /**
     * When true, isInstallRequired reports true even though the package exists, so requests take
     * their install-required fallback instead of calling the service.
     */
    protected var isUpdateNeeded = false

    /**
     * Fixed once in init and never reassigned; used for presence checks, dismiss and cancel, and
     * handed to ServiceCommunication's configuration.
     */
    protected val paymentPlugin: String

    /**
     * For PRODUCTION and STAGING, this probes whether the environment's plugin package is
     * installed. If getPackageInfo throws NameNotFoundException, it falls back to the default
     * package name. SANDBOX and TESTING take the environment's name without probing. Because init
     * calls this only once, installing the environment's package later has no effect until a new
     * instance is built.
     */
    private fun backwardSupportPluginPackageName(environments: DataEnvironments): String {
        return when (environments) {
            DataEnvironments.PRODUCTION, DataEnvironments.STAGING -> {
                val defaultPackage = "io.weldaria.softpos"
                try {
                    context.packageManager.getPackageInfo(
                        environments.pluginPackageName,
                        0
                    )
                    environments.pluginPackageName
                } catch (ex: PackageManager.NameNotFoundException) {
                    defaultPackage
                }
            }

            DataEnvironments.SANDBOX, DataEnvironments.TESTING -> {
                environments.pluginPackageName
            }
        }
    }

    /**
     * paymentPlugin must be assigned before setConfigurationValue, which receives it. The two
     * preference reads run synchronously on the constructing thread, unlike the background
     * coroutine.
     */
    init {

        // Runs in the background; any failure is ignored
        CoroutineScope(Dispatchers.IO).launch {
            // Both calls share one try, so a throw from the first skips the second.
            try {
                u_2.d(context).a()
                u_2.d(context).f()
            } catch (e: Throwable) {

            }
        }

        paymentPlugin = backwardSupportPluginPackageName(dataEnvironment)

        terminalId = retrieveTerminalId()
        loginSession = retrieveLastLoginSession()
        ServiceCommunication.setConfigurationValue(
            paymentPlugin,
            loadingUi,
            uiConfiguration,
            networkConfiguration,
            devApi
        )
    }

    /**
     * getPackageInfo with flags 0 only tests presence; a NameNotFoundException becomes false.
     */
    protected fun isPackageExist(): Boolean = try {
        context.packageManager.getPackageInfo(paymentPlugin, 0);true
    } catch (ex: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Example: plugin installed and isUpdateNeeded false gives false, so the request proceeds;
     * plugin missing gives true whatever the flag says.
     */
    private fun isInstallRequired(): Boolean = !isPackageExist() || isUpdateNeeded

    /**
     * Called from setup on the main dispatcher; true continues setup with setupAuthenticated, and
     * false reports SetupFailure.NotInstalled.
     */
    internal abstract suspend fun install(): Boolean

    /**
     * API 26 or newer. Older devices get each operation's unsupported-version handler and no
     * service call.
     */
    private fun isSupportedSdk() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Unlike the other requests, login has no version or install check; ServiceCommunication.login
     * is invoked on the caller's dispatcher with whatever session is currently stored.
     */
    suspend fun login(
        finishTimeOut: Long = 30,
        enableUiDismiss: Boolean,
        onSuccess: suspend () -> Unit,
        onInvalidStatus: suspend (List<StatusCheckError>) -> Unit,
        onError: suspend (String) -> Unit
    ) {
        // Given to loginResponse as the plugin-update fallback; it reruns through
        // loginOnPluginUpdateRequired on the main thread with the same arguments.
        val onPluginUpdateRequired = suspend {
            withContext(Dispatchers.Main){
                loginOnPluginUpdateRequired(finishTimeOut, enableUiDismiss, onSuccess, onInvalidStatus, onError)
            }
        }
        // The parameters shadow the fields and carry the values from the response. They are
        // persisted before onSuccess runs, so the caller's success code already sees the new
        // session.
        val onSuccessLoginReturnUuid: suspend (String?, String?) -> Unit = { loginSession, terminalId ->
            updateLoginSession(loginSession, terminalId)
            onSuccess()
        }

        ServiceCommunication.login(
            context,
            loginSession,
            authenticationData,
            locale,
            finishTimeOut,
            enableUiDismiss,
            { loginResponse(it, onSuccessLoginReturnUuid, onInvalidStatus, onError, onPluginUpdateRequired) }
        )
    }

    /**
     * A single private preferences file holds both the session and terminal-id keys.
     */
    protected fun getSharedPreferences(): SharedPreferences {
        return context.getSharedPreferences("weldaria-sdk-shared-preferences", Context.MODE_PRIVATE)
    }

    /**
     * commit writes synchronously, so the values reach disk before the fields change. Passing null
     * to putString removes the key, so a null session from login makes the next construction read
     * null again. The two edits are committed separately, and their results are not checked.
     */
    @SuppressLint("ApplySharedPref")
    private fun updateLoginSession(loginSession: String?, terminalId: String?) {
        getSharedPreferences().edit().putString(LOGIN_SESSION_UUID, loginSession).commit()
        getSharedPreferences().edit().putString(TERMINAL_ID, terminalId).commit()
        this.loginSession = loginSession
        this.terminalId = terminalId
    }

    /**
     * An empty report means both the SDK and NFC checks passed; otherwise it holds one or two
     * entries. Main.immediate runs the delivery inline when the caller is already on the main
     * thread.
     */
    suspend fun deviceCompatibility(listener: CompatibilityListener) {


        val report = mutableListOf<DeviceCompatibility>()

        if (!isSupportedSdk()) report.add(DeviceCompatibility.UNSUPPORTED_ANDROID_SDK)

        if (!nfcSupported()) report.add(DeviceCompatibility.UNSUPPORTED_NFC)


        withContext(Dispatchers.Main.immediate) {
            deviceCompatibilityReport(report, listener)
        }
    }

    /**
     * No version or install check; the request goes straight to the resolved plugin package.
     */
    suspend fun dismiss(listener: DismissListener) {
        withContext(Dispatchers.IO) {
            ServiceCommunication.dismiss(context, paymentPlugin, listener)
        }
    }

    /**
     * Models in this list count as NFC-capable without querying the system. For any other model,
     * support means a default adapter exists, which also holds when NFC is switched off.
     */
    private fun nfcSupported() = when (Build.MODEL) {
        "N910 Pro",
        "P3",
        "P5",
        "P8",
        "T2",
        "e5",
        "e7",
        "F20",
        "P12",
        "S30",
        "e11",
        "p12",
        "F300",
        "F600",
        "S680",
        "UN20",
        "X800",
        "rk3399-Android10" -> true

        else -> NfcAdapter.getDefaultAdapter(context) != null
    }

    /**
     * The version check runs before the install check, and either one ends the call without a
     * service request. The response handler receives onNotAuthenticated and onInstallRequired,
     * which re-enter through main-thread handlers carrying the same arguments.
     */
    suspend fun getReconciliationByUuid(
        reconciliationUuid: String,
        enableReceiptUi: Boolean,
        finishTimeOut: Long,
        listener: GetReconcileListener
    ) {

        val onInstallRequired = suspend {
            withContext(Dispatchers.Main){
                getReconciliationByUuidOnInstallRequired(reconciliationUuid, enableReceiptUi, finishTimeOut, listener)
            }
        }

        val onNotAuthenticated = suspend {
            withContext(Dispatchers.Main){
                getReconciliationByUuidOnNotAuthenticated(reconciliationUuid, enableReceiptUi, finishTimeOut, listener)
            }
        }

        if (!isSupportedSdk()) return getReconciliationByUuidOnUnsupportedVersion(listener)
        if (isInstallRequired()) return onInstallRequired()

        // loginSession is read when this block runs, so a session stored by a login that completed
        // earlier is used.
        withContext(Dispatchers.IO) {
            ServiceCommunication.getReconciliationByUuid(
                context,
                loginSession,
                reconciliationUuid,
                locale,
                enableReceiptUi,
                finishTimeOut,
                { reconciliationByUuidResponse(it, listener, onNotAuthenticated, onInstallRequired) }
            )
        }

    }

    /**
     * Same flow as getReconciliationByUuid. ServiceCommunication takes the dates before pageSize,
     * an order that differs from this signature.
     */
    suspend fun getReconciliationListPage(
        page: Int,
        pageSize: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        listener: GetReconciliationPageListener
    ) {
        val onInstallRequired = suspend {
            withContext(Dispatchers.Main){
                getReconciliationListPageOnInstallRequired(this@WeldaRiaLogicBase, page,pageSize,startDate,endDate,listener)
            }
        }
        val onNotAuthenticated = suspend {
            withContext(Dispatchers.Main){
                getReconciliationListPageOnNotAuthenticated(this@WeldaRiaLogicBase, page,pageSize,startDate,endDate,listener)
            }
        }
        if (!isSupportedSdk()) return getReconciliationListPageOnUnsupportedVersion(listener)
        if (isInstallRequired()) return onInstallRequired()

        withContext(Dispatchers.IO) {
            ServiceCommunication.getReconciliationListPage(
                context,
                loginSession,
                page,
                startDate,
                endDate,
                pageSize,
                locale,
                { handleReconciliationListPageBundle(listener, it, onNotAuthenticated, onInstallRequired) }
            )
        }
    }

    /**
     * The instance itself is passed to the fallback handlers alongside the original arguments.
     */
    suspend fun getTransactionByUuid(
        transactionUuid: String,
        enableReceiptUi: Boolean,
        finishTimeOut: Long,
        listener: GetTransactionListener
    ) {
        val onInstallRequired = suspend {
            withContext(Dispatchers.Main){
                transactionByUuidInstallRequired(this@WeldaRiaLogicBase, transactionUuid,enableReceiptUi,finishTimeOut,listener)
            }
        }

        val onNotAuthenticated = suspend {
            withContext(Dispatchers.Main){
                transactionByUuidNotAuthenticated(this@WeldaRiaLogicBase, transactionUuid,enableReceiptUi,finishTimeOut,listener)
            }
        }
        if (!isSupportedSdk()) return getTransactionByUuidOnUnsupportedVersion(listener)
        if (isInstallRequired()) return onInstallRequired()

        withContext(Dispatchers.IO) {
            ServiceCommunication.getTransactionByUuid(
                context,
                loginSession,
                transactionUuid,
                locale,
                enableReceiptUi,
                finishTimeOut,
                { handleTransactionByUuidResult(listener, it, onNotAuthenticated, onInstallRequired) }
            )
        }
    }

    /**
     * The service call receives startDate, endDate, page and then pageSize, in a different order
     * from these parameters.
     */
    suspend fun getTransactionsList(
        page: Int, pageSize: Int, startDate: LocalDateTime?, endDate: LocalDateTime?, customerReferenceNumber: String?, listener: GetTransactionPageListener
    ) {
        val onInstallRequired = suspend {
            withContext(Dispatchers.Main){
                getTransactionsListOnInstallRequired(this@WeldaRiaLogicBase, page, pageSize, startDate, endDate, customerReferenceNumber, listener)
            }
        }

        val onNotAuthenticated = suspend {
            withContext(Dispatchers.Main){
                getTransactionsListOnNotAuthenticated(this@WeldaRiaLogicBase, page, pageSize, startDate, endDate, customerReferenceNumber, listener)
            }
        }

        if (!isSupportedSdk()) return getTransactionsListOnUnsupportedVersion(listener)
        if (isInstallRequired()) return onInstallRequired()

        withContext(Dispatchers.IO) {
            ServiceCommunication.getTransactionsList(
                context,
                loginSession,
                startDate,
                endDate,
                page,
                pageSize,
                locale,
                customerReferenceNumber,
                { getTransactionsListPageResponse(listener, it, onNotAuthenticated, onInstallRequired) }
            )
        }
    }

    /**
     * Only an install fallback is built here; getUserSession is called with the context alone and
     * no stored session.
     */
    suspend fun getUserSession(listener: CheckSessionListener) {

        val onInstallRequired = suspend {
            withContext(Dispatchers.Main){
                getUserSessionOnInstallRequired(listener)
            }
        }
        if (!isSupportedSdk()) return getUserSessionOnUnsupportedVersion(listener)
        if (isInstallRequired()) return onInstallRequired()
        withContext(Dispatchers.IO) {
            ServiceCommunication.getUserSession(context,{ getUserSessionResponse(it, listener) })
        }

    }

    /**
     * Success stores empty strings rather than null, so after logout later requests send an empty
     * session. logoutResponse decides whether onSuccess runs.
     */
    suspend fun logout(enableUiDismiss: Boolean, listener: LogoutListener) {

        val onInstallRequired = suspend {
            withContext(Dispatchers.Main){
                logoutOnInstallRequired(enableUiDismiss, listener)
            }
        }

        val onSuccess = {
            updateLoginSession("", "")
        }

        if (!isSupportedSdk()) return logoutOnUnsupportedVersion(listener)
        if (isInstallRequired()) return onInstallRequired()

        withContext(Dispatchers.IO) {
            ServiceCommunication.logout(
                context,
                loginSession,
                enableUiDismiss,
                { logoutResponse(onSuccess, it, listener) }
            )
        }
    }

    /**
     * Same flow as the other payment calls; the third argument to ServiceCommunication.session is
     * always null here, and the fallback action objects are built and invoked at once.
     */
    suspend fun paymentSession(
        sessionId: String,
        requestId: UUID?,
        finishTimeOut: Long,
        enableReceiptUi: Boolean,
        enableReversal: Boolean,
        enableUiDismiss: Boolean,
        listener: SessionListener
    ) {
        val onInstallRequired: suspend () -> Unit = {
            withContext(Dispatchers.Main){
                paymentSessionOnInstallRequired(sessionId,requestId,finishTimeOut,enableReceiptUi,enableReversal,enableUiDismiss,listener)
            }
        }
        val onNotAuthenticated: suspend () -> Unit = {
            withContext(Dispatchers.Main){
                PaymentSessionNotAuthenticatedAction(this@WeldaRiaLogicBase, enableUiDismiss,sessionId,requestId,finishTimeOut,enableReceiptUi,enableReversal,listener)()
            }
        }
        if (!isSupportedSdk()) return PaymentSessionUnsupportedVersionAction(listener)()
        if (isInstallRequired()) return onInstallRequired()

        withContext(Dispatchers.IO) {
            ServiceCommunication.session(
                context, loginSession,
                null,
                sessionId,
                requestId,
                finishTimeOut,
                enableReceiptUi,
                enableUiDismiss,
                enableReversal,
                { handleSessionResult(it, onNotAuthenticated, onInstallRequired, listener) }
            )
        }

    }

    /**
     * Purchase uses the shared payment call with type "purchase", no transaction uuid, the
     * editable-amount flag false and no admin pin. PurchaseResponseAction's invoke serves as the
     * response callback.
     */
    suspend fun purchase(
        requestId: UUID?,
        amount: Long,
        customerReferenceNumber: String?,
        enableReceiptUi: Boolean,
        enableReversal: Boolean,
        enableUiDismiss: Boolean,
        finishTimeOut: Long,
        listener: PurchaseListener
    ) {

        val onInstallRequired = suspend {
            withContext(Dispatchers.Main){
                PurchaseInstallRequiredAction(this@WeldaRiaLogicBase, requestId,amount,customerReferenceNumber,enableReceiptUi,enableReversal,enableUiDismiss,finishTimeOut,listener)()
            }
        }
        val onNotAuthenticated = suspend {
            withContext(Dispatchers.Main){
                purchaseOnNotAuthenticated(enableUiDismiss,requestId,amount,customerReferenceNumber,enableReceiptUi,enableReversal,finishTimeOut,listener)
            }
        }

        if (!isSupportedSdk()) return purchaseOnUnsupportedVersion(listener)
        if (isInstallRequired()) return onInstallRequired()

        withContext(Dispatchers.IO) {
            ServiceCommunication.payment(
                context, loginSession,
                requestId, "purchase",
                amount,
                locale,
                null,
                customerReferenceNumber,
                enableReceiptUi,
                enableReversal,
                false,
                enableUiDismiss,
                finishTimeOut,
                null,
                PurchaseResponseAction(onNotAuthenticated, onInstallRequired, listener)::invoke
            )
        }
    }

    /**
     * In this call reconcileId precedes loginSession, unlike the other service calls, which put
     * the session second.
     */
    suspend fun reconcile(
        reconcileId: UUID,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        adminPin: String?,
        finishTimeOut: Long,
        listener: ReconcileListener
    ) {
        val onInstallRequired: suspend () -> Unit = {
            withContext(Dispatchers.Main){
                reconcileOnInstallRequired(reconcileId, enableReceiptUi,enableUiDismiss, adminPin, finishTimeOut, listener)
            }
        }
        val onNotAuthenticated: suspend () -> Unit = {
            withContext(Dispatchers.Main){
                reconcileOnNotAuthenticated(enableUiDismiss, reconcileId,enableReceiptUi, adminPin, finishTimeOut, listener)
            }
        }

        if (!isSupportedSdk()) return reconcileOnUnsupportedVersion(listener)
        if (isInstallRequired()) return onInstallRequired()
        withContext(Dispatchers.IO) {
            ServiceCommunication.reconcile(
                context, reconcileId, loginSession,
                enableReceiptUi,enableUiDismiss,
                adminPin, finishTimeOut, locale,
                { reconcileResponse(it, onNotAuthenticated, onInstallRequired, listener) }
            )
        }


    }

    /**
     * Shares ServiceCommunication.payment with purchase, distinguished by the "refund" type. It
     * also fills in transactionUuid, the editable-amount flag and adminPin. The not-authenticated
     * path goes through refundAfterAuthentication with named arguments.
     */
    suspend fun refund(
        requestId: UUID?,
        amount: Long,
        transactionUuid: String?,
        customerReferenceNumber: String?,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        enableEditableRefundAmountUi: Boolean,
        enableReversal: Boolean,
        finishTimeOut: Long,
        adminPin: String?,
        listener: RefundListener
    ) {
        val onInstallRequired: suspend () -> Unit = {
            withContext(Dispatchers.Main){
                refundOnInstallRequired(requestId, amount,transactionUuid,customerReferenceNumber,enableReceiptUi,enableUiDismiss, enableEditableRefundAmountUi, enableReversal, finishTimeOut, adminPin, listener)
            }
        }

        val onNotAuthenticated: suspend () -> Unit = {
            withContext(Dispatchers.Main){
                refundAfterAuthentication(enableUiDismiss = enableUiDismiss, requestId = requestId, amount = amount, transactionUuid = transactionUuid, customerReferenceNumber = customerReferenceNumber, enableReceiptUi = enableReceiptUi, enableEditableRefundAmountUi = enableEditableRefundAmountUi, enableReversal = enableReversal, finishTimeOut = finishTimeOut, adminPin = adminPin, listener = listener)
            }
        }

        if (!isSupportedSdk()) return refundOnUnsupportedVersion(listener)
        if (isInstallRequired()) return onInstallRequired()

        withContext(Dispatchers.IO) {
            ServiceCommunication.payment(
                context,
                loginSession,
                requestId,
                "refund",
                amount,
                locale,
                transactionUuid,
                customerReferenceNumber,
                enableReceiptUi,
                enableReversal,
                enableEditableRefundAmountUi,
                enableUiDismiss,
                finishTimeOut,
                adminPin,
                { refundBundleResponse(it, onNotAuthenticated, onInstallRequired, listener) }
            )
        }
    }

    /**
     * No version, install or session check; the cancel is addressed to requestId on the resolved
     * plugin package.
     */
    suspend fun requestCancel(
        cancelWithReverse: Boolean,
        requestId: String,
        listener: CancelListener
    ) {

        withContext(Dispatchers.IO) {
            ServiceCommunication.requestCancel(
                cancelWithReverse,
                requestId,
                context,
                paymentPlugin,
                listener
            )
        }
    }

    /**
     * Same flow as reconcile: version check, install check, then the service call with both
     * fallbacks.
     */
    suspend fun reversal(
        transactionUuid: String?,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        finishTimeOut: Long,
        listener: ReversalListener
    ) {

        val onInstallRequired: suspend () -> Unit = {
            withContext(Dispatchers.Main){
                reversalOnInstallRequired(transactionUuid,enableReceiptUi, enableUiDismiss, finishTimeOut, listener)
            }
        }
        val onNotAuthenticated: suspend () -> Unit = {
            withContext(Dispatchers.Main){
                reversalOnNotAuthenticated(enableUiDismiss,transactionUuid,enableReceiptUi, finishTimeOut, listener)
            }
        }
        if (!isSupportedSdk()) return reversalOnUnsupportedVersion(listener)
        if (isInstallRequired()) return onInstallRequired()

        withContext(Dispatchers.IO) {
            ServiceCommunication.reversal(
                context,
                loginSession,
                transactionUuid,
                enableReceiptUi,
                enableUiDismiss,
                finishTimeOut,
                locale,
                { reversalResponse(it, onNotAuthenticated, onInstallRequired, listener) }
            )
        }


    }

    /**
     * Setup skips the version check. Example: plugin present and isUpdateNeeded false leads
     * straight to setupAuthenticated on the main thread. Plugin missing runs install() on the main
     * thread first, and a false result ends in onSetupFailed(NotInstalled).
     */
    suspend fun setup(enableUiDismiss: Boolean, setupListener: SetupListener) {
        val authenticated: suspend () -> Unit = {
            withContext(Dispatchers.Main){
                setupAuthenticated(enableUiDismiss,setupListener)
            }
        }

        if (isInstallRequired()) {
            withContext(Dispatchers.Main) {
                if (install()) {
                    authenticated()
                } else {
                    setupListener.onSetupFailed(SetupFailure.NotInstalled)
                }
            }
        } else
            authenticated()
    }

    /**
     * Returns null when no session has been stored or the key was removed.
     */
    private fun retrieveLastLoginSession() =
        getSharedPreferences().getString(LOGIN_SESSION_UUID, null)

    /**
     * Defaults to an empty string rather than null when nothing is stored.
     */
    private fun retrieveTerminalId() = getSharedPreferences().getString(TERMINAL_ID, "")

    /**
     * Preference keys shared by the reads in init and the writes in updateLoginSession.
     */
    companion object {
        private const val LOGIN_SESSION_UUID = "login_session_uuid"
        private const val TERMINAL_ID = "terminal_id"
    }

    /**
     * Passes the value straight to ServiceCommunication; null is forwarded as is.
     */
    fun setProxyMetaData(metaData: String?) {
        ServiceCommunication.setProxyMetaData(metaData)
    }

    /**
     * Delegates to the top-level function using this instance's context; delay may be null.
     */
    fun startShareUrlService(url: String, delay: Long?, listener: ShareUrlServiceListener) {
        startShareUrlService(context, url, delay, listener)
    }

    /**
     * Stops the service started through startShareUrlService, using the same context.
     */
    fun stopShareUrlService() {
        stopShareUrlService(context)
    }
}
