package io.weldaria.sdk

import android.annotation.SuppressLint
import android.content.Context
import io.weldaria.sdk.utils.PaymentText
import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.CancelFailure
import io.weldaria.sdk.utils.enums.CompatibilityFailure
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.DismissFailure
import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.HorizontalUI
import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.UIPosition
import io.weldaria.sdk.utils.enums.VerticalUI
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
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.util.Locale
import java.util.UUID

class WeldaRia private constructor(
    private val context: Context,
    private var authenticationData: AuthenticationData,
    private val locale: Locale,
    environments: Environments,
    position: UIPosition,
    text: PaymentText,
    private val loadingUi: Boolean,
    private val networkConfiguration: NetworkConfiguration,
    private val devApi: DevApi
) {

    /**
     * This constructor fixes the network configuration and DevApi to defaults, so only Builder can
     * choose a network configuration. The environment defaults to STAGING here, whereas
     * Builder.build requires one.
     */
    @JvmOverloads
    constructor(
        context: Context,
        authenticationData: AuthenticationData,
        locale: Locale = Locale.getDefault(),
        environment: Environments = Environments.STAGING,
        uiPosition: UIPosition = UIPosition.DEFAULT,
        paymentText: PaymentText = PaymentText(),
        loadingUi: Boolean = true
    ) : this(
        context,
        authenticationData,
        locale,
        environment,
        uiPosition,
        paymentText,
        loadingUi,
        NetworkConfiguration.DEFAULT,
        DevApi(null, null)
    )


    /**
     * Sets up the SDK.
     *
     * @param setupListener delegate Interface for the object that is
     * called when the setup() function has finished executing
     */
    fun setup(
        setupListener: SetupListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            setupListener.onSetupFailed(SetupFailure.GeneralFailure)
        }) {
            getWeldariaLogic().setup(true, setupListener)
        }
    }

    fun getUserSession(
        listener: CheckSessionListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onSessionFailed(SessionFailure.GeneralFailure)
        }) {
            getWeldariaLogic().getUserSession(listener)
        }
    }

    /**
     * Refunds a transaction.
     *
     * @param amount the amount that the refund is requested for
     * @param transactionUuid uuid of the transaction to refund
     * @param customerReferenceNumber additional customer reference number
     * @param enableReceiptUi whether the receipt UI is enabled
     * @param enableReversal whether reversal is enabled
     * @param enableEditableRefundAmountUi whether the refund amount can be edited in the UI
     * @param finishTimeOut the finish timeout
     * @param requestId optional unique id of the request
     * @param adminPin optional admin pin
     * @param enableUiDismiss whether the UI can be dismissed
     * @param listener to listen to [RefundFailure] or the refund result
     */
    fun refund(
        amount: Long,
        transactionUuid: String?,
        customerReferenceNumber: String?,
        enableReceiptUi: Boolean = true,
        enableReversal: Boolean,
        enableEditableRefundAmountUi: Boolean = true,
        finishTimeOut: Long,
        requestId: UUID? = null,
        adminPin: String? = null,
        enableUiDismiss: Boolean = true,
        listener: RefundListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onRefundFailed(RefundFailure.GeneralFailure())
        }) {
            // Arguments are passed by position in an order different from this method's
            // parameters, so this list must match WeldaRiaLogic.refund and not the signature above.
            getWeldariaLogic().refund(
                requestId,
                amount,
                transactionUuid,
                customerReferenceNumber,
                enableReceiptUi,
                enableUiDismiss,
                enableEditableRefundAmountUi,
                enableReversal,
                finishTimeOut,
                adminPin,
                listener
            )
        }
    }

    fun getReconciliationByUuid(
        reconciliationUuid: String,
        enableReceiptUi: Boolean = false,
        finishTimeOut: Long = 30,
        listener: GetReconcileListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onFailure(GetDataFailure.GeneralFailure)
        }) {
            getWeldariaLogic().getReconciliationByUuid(
                reconciliationUuid,
                enableReceiptUi,
                finishTimeOut,
                listener
            )
        }
    }

    fun getReconciliationListPage(
        page: Int,
        pageSize: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        listener: GetReconciliationPageListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onFailure(GetDataFailure.GeneralFailure)
        }) {
            getWeldariaLogic().getReconciliationListPage(
                page,
                pageSize,
                startDate,
                endDate,
                listener
            )
        }
    }

    fun getTransactionByUuid(
        transactionUuid: String,
        enableReceiptUi: Boolean = false,
        finishTimeOut: Long = 30,
        listener: GetTransactionListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onFailure(GetDataFailure.GeneralFailure)
        }) {
            getWeldariaLogic().getTransactionByUuid(
                transactionUuid,
                enableReceiptUi, finishTimeOut, listener
            )
        }
    }

    fun getTransactionListPage(
        page: Int,
        pageSize: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        customerReferenceNumber: String? = null,
        listener: GetTransactionPageListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onFailure(GetDataFailure.GeneralFailure)
        }) {
            getWeldariaLogic().getTransactionsList(
                page,
                pageSize,
                startDate,
                endDate,
                customerReferenceNumber,
                listener
            )
        }
    }

    fun purchase(
        amount: Long,
        customerReferenceNumber: String?,
        enableReceiptUi: Boolean = true,
        enableReversal: Boolean,
        finishTimeOut: Long,
        requestId: UUID? = null,
        enableUiDismiss: Boolean = true,
        listener: PurchaseListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onPurchaseFailed(PurchaseFailure.GeneralFailure())
        }) {
            // finishTimeOut and requestId are passed in a different order from the parameters
            // above, so the positions must match WeldaRiaLogic.purchase.
            getWeldariaLogic().purchase(
                requestId,
                amount,
                customerReferenceNumber,
                enableReceiptUi,
                enableReversal,
                enableUiDismiss,
                finishTimeOut,
                listener
            )
        }
    }

    fun reverse(
        transactionUuid: String?,
        enableReceiptUi: Boolean = true,
        finishTimeOut: Long,
        enableUiDismiss: Boolean = true,
        listener: ReversalListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onReversalFailed(ReversalFailure.GeneralFailure)
        }) {
            getWeldariaLogic().reversal(
                transactionUuid,
                enableReceiptUi,
                enableUiDismiss,
                finishTimeOut,
                listener
            )
        }
    }

    fun requestCancel(
        cancelWithReverse: Boolean,
        requestId: String,
        listener: CancelListener
    ) {
        // Unlike most calls, this failure carries the exception's text to the listener.
        scope.launch(CoroutineExceptionHandler { _, e ->
            listener.onCancelFailure(CancelFailure.GeneralFailure(e.toString()))
        }) {
            getWeldariaLogic().requestCancel(
                cancelWithReverse,
                requestId,
                listener
            )
        }
    }


    /**
     * Logs out the user.
     */
    fun logout(
        listener: LogoutListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onLogoutFailed(LogoutFailure.GeneralFailure)
        }) {
            getWeldariaLogic().logout(true, listener)
        }
    }

    fun deviceCompatibility(listener: CompatibilityListener) {
        // Any exception, not only a failed check, is reported to the listener as device
        // incompatibility.
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onDeviceIncompatible(CompatibilityFailure.GeneralFailure)
        }) {
            getWeldariaLogic().deviceCompatibility(listener)
        }
    }

    fun reconcile(
        reconcileId: UUID? = null,
        enableReceiptUi: Boolean = true,
        adminPin: String? = null,
        finishTimeOut: Long,
        enableUiDismiss: Boolean = true,
        listener: ReconcileListener
    ) {
        scope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onReconcileFailed(ReconcileFailure.GeneralFailure)
            }
        ) {
            // A missing id is replaced by a fresh random UUID, so each such call counts as a
            // distinct reconciliation. Other calls pass a null requestId through unchanged.
            getWeldariaLogic().reconcile(
                reconcileId ?: UUID.randomUUID(),
                enableReceiptUi,
                enableUiDismiss,
                adminPin,
                finishTimeOut,
                listener
            )
        }
    }

    /**
     * Sets the proxy metadata
     * @param proxyMetaData
     */
    fun setProxyMetaData(proxyMetaData: String?) =
        getWeldariaLogic()
            .setProxyMetaData(proxyMetaData)


    /**
     * Dismisses the UI
     * @param listener
     */
    fun dismiss(listener: DismissListener) {
        // As with requestCancel, the failure carries the exception's text.
        scope.launch(
            CoroutineExceptionHandler { _, e ->
                listener.onDismissFailure(DismissFailure.GeneralFailure("$e"))
            }
        ) {
            getWeldariaLogic().dismiss(listener)
        }
    }


    /**
     * Used to start the share url service
     */
    fun startShareUrlService(
        url: String,
        timeOut: Long? = null,
        listener: ShareUrlServiceListener
    ) {
        // Runs directly on the calling thread outside the scope. Exceptions therefore reach the
        // caller instead of the listener, and this still works after close.
        getWeldariaLogic().startShareUrlService(
            url,
            timeOut,
            listener
        )
    }

    /**
     * Used to stop the share url service
     */
    fun stopShareUrlService() {
        // Also runs synchronously outside the scope, so it is unaffected by close.
        getWeldariaLogic().stopShareUrlService()
    }

    fun session(
        sessionId: String,
        requestId: UUID? = null,
        enableReceiptUi: Boolean,
        enableReversal: Boolean,
        finishTimeOut: Long,
        enableUiDismiss: Boolean = true,
        listener: SessionListener
    ) {
        scope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onSessionFailed(SessionFailure.GeneralFailure)
        }) {
            // finishTimeOut is passed third here, ahead of the flags, unlike this method's
            // parameter order.
            getWeldariaLogic().paymentSession(
                sessionId,
                requestId,
                finishTimeOut,
                enableReceiptUi,
                enableReversal,
                enableUiDismiss,
                listener
            )
        }
    }

    /**
     * After this the scope stays cancelled, so later launched calls never run and their listeners
     * are never called. Synchronous calls such as setProxyMetaData still refill the shared slot.
     */
    fun close() {
        scope.cancel()
        deleteWeldariaLogic()
    }

    /**
     * Update the authentication information in the WeldaRia instance.
     * This should be called whenever any of the authentication credentials need to be changed.
     */
    fun updateAuthentication(authenticationData: AuthenticationData) {
        // Update the authentication data
        this.authenticationData = authenticationData

        // Reset weldaRiaLogic to force recreation with new authentication data
        deleteWeldariaLogic()
    }

    /**
     * Cancels this object's scope when it is collected, and leaves the shared logic that other
     * live instances may still be using.
     */
    protected fun finalize() {
        scope.cancel()
    }


    /**
     * Looked up on every call rather than stored, so a slot cleared by updateAuthentication or
     * close is refilled from the current authenticationData.
     */
    private fun getWeldariaLogic(): WeldaRiaLogic = getWeldaRiaLogicOrCreate(
        context = this.context,
        authenticationData = this.authenticationData,
        locale = this.locale,
        environments = this.dataEnvironments,
        uiConfiguration = this.uiConfiguration,
        loadingUi = loadingUi,
        connectionSelection = networkConfiguration,
        devApi = devApi
    )

    /**
     * SupervisorJob keeps one failed call from cancelling the scope and the other calls still in
     * flight.
     */
    private val job = SupervisorJob()
    /**
     * Every launched call starts on the main thread. Each call's CoroutineExceptionHandler catches
     * its uncaught exceptions and reports them as GeneralFailure to that call's own listener.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Properties initialize in declaration order during construction, after the constructor
     * parameters are bound.
     */
    private val dataEnvironments: DataEnvironments = when (environments) {
        Environments.STAGING -> DataEnvironments.STAGING
        Environments.SANDBOX -> DataEnvironments.SANDBOX
        Environments.TESTING -> DataEnvironments.TESTING
        Environments.PRODUCTION -> DataEnvironments.PRODUCTION
    }
    /**
     * uiConfiguration below reads horizontalUI and verticalUI, so both must stay declared before
     * it.
     */
    private val horizontalUI: HorizontalUI = UIConfiguration.getHorizontalUI(position)
    private val verticalUI: VerticalUI = UIConfiguration.getVerticalUI(position)

    val uiConfiguration: UIConfiguration =
        UIConfiguration(
            horizontalUI,
            verticalUI,
            text.paymentTextAr,
            text.paymentTextEn
        )

    /**
     * A builder for generate WeldaRia class
     */
    class Builder {
        private var _context: Context? = null
        private var _authenticationData: AuthenticationData? = null
        private var _locale: Locale = Locale.getDefault()
        private var _uiPosition: UIPosition = UIPosition.DEFAULT
        private var _paymentText: PaymentText = PaymentText()
        private var _loadingUi: Boolean = true
        private var _networkConfiguration: NetworkConfiguration = NetworkConfiguration.DEFAULT
        // Stays null until environment() is called, and build fails in that case.
        private var _environment: Environments? = null
        private var _devApi: DevApi = DevApi(null, null)

        /**
         * An authentication data for Weldaria , full details on [AuthenticationData]
         */
        fun authenticationData(authenticationData: AuthenticationData) =
            apply {
                this._authenticationData = authenticationData
            }

        /**
         * Actual context to make changes on; [build] throws if it is not set
         */
        fun context(context: Context) = apply { this._context = context }

        fun locale(locale: Locale) =
            apply { this._locale = locale }

        fun uiPosition(uiPosition: UIPosition) =
            apply { this._uiPosition = uiPosition }

        fun paymentText(paymentText: PaymentText) =
            apply { this._paymentText = paymentText }

        fun loadingUi(loadingUi: Boolean) =
            apply { this._loadingUi = loadingUi }

        fun networkConfiguration(connectionSelection: NetworkConfiguration) =
            apply { _networkConfiguration = connectionSelection }

        fun environment(environments: Environments) = apply { _environment = environments }

        // The given value is ignored; build() always uses a default DevApi.
        fun internalDevApi(devApi: DevApi) = apply { }


        // Context, authentication data and environment are required. A missing one throws a plain
        // Throwable, which a catch of Exception does not catch.
        fun build(): WeldaRia {
            return WeldaRia(
                context = this._context ?: throw Throwable("_context can not be null"),
                authenticationData = this._authenticationData
                    ?: throw Throwable("_authenticationData can not be null"),
                locale = _locale,
                position = _uiPosition,
                environments = this._environment
                    ?: throw Throwable("_environment can not be null"),
                loadingUi = _loadingUi,
                text = _paymentText,
                networkConfiguration = _networkConfiguration,
                devApi = DevApi(null, null),
            )
        }
    }

    /**
     * The WeldaRiaLogic lives in one static slot shared by every WeldaRia instance. Whichever
     * instance fills it first fixes its context, credentials, locale, environment and UI settings.
     * Later instances reuse that logic, and their own settings apply only after the slot is
     * cleared.
     */
    companion object {
        /**
         * The shared logic holds the Context it was created with for as long as the slot is
         * filled. It can therefore outlive the WeldaRia that created it, until close or
         * updateAuthentication clears the slot.
         */
        @SuppressLint("StaticFieldLeak")
        private var weldaRiaLogic: WeldaRiaLogic? = null

        /**
         * Returns the cached logic when present, and the arguments are read only when the slot is
         * empty.
         */
        private fun getWeldaRiaLogicOrCreate(
            context: Context,
            authenticationData: AuthenticationData,
            locale: Locale,
            environments: DataEnvironments,
            uiConfiguration: UIConfiguration,
            loadingUi: Boolean,
            connectionSelection: NetworkConfiguration,
            devApi: DevApi
        ) = weldaRiaLogic ?: run {
            WeldaRiaLogic(
                context,
                authenticationData,
                locale,
                environments,
                uiConfiguration,
                loadingUi,
                connectionSelection,
                devApi
            ).apply {
                weldaRiaLogic = this
            }
        }

        /**
         * Clearing the slot affects every instance. The next call on any of them builds a new
         * logic from that instance's own fields.
         */
        private fun deleteWeldariaLogic() {
            weldaRiaLogic = null
        }
    }
}
