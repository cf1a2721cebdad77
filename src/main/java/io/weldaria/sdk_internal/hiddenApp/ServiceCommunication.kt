/*
 * Builds the request Bundles that the SDK sends to the payment plugin app and passes them to
 * CommunicationActivity, and also runs two direct Messenger exchanges with services bound in the
 * plugin package. setConfigurationValue and setProxyMetaData store configuration in the
 * singleton's fields, and send copies those fields into every request, so configuration must be
 * set before any request method runs. Each public request method puts its command-specific keys
 * into a fresh Bundle. send then adds the shared keys and the command id and hands the Bundle and
 * callback on. dismiss and requestCancel instead bind a plugin service, send one message carrying
 * a reply Messenger, and unbind when that single reply arrives on the main thread.
 */
package io.weldaria.sdk_internal.hiddenApp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.CancelFailure
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.DismissFailure
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.listeners.CancelListener
import io.weldaria.sdk.utils.listeners.DismissListener
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.UUID

internal object ServiceCommunication {

   /**
    * Lateinit, like uiConfiguration: if send reads either before setConfigurationValue has run,
    * Kotlin throws UninitializedPropertyAccessException.
    */
   private lateinit var paymentPlugin: String
   /**
    * Stays null until setProxyMetaData is called, and send then stores a null entry under
    * proxyMetaData.
    */
   private  var proxyMetaData:String? = null
   private lateinit var uiConfiguration: UIConfiguration
   private  var loadingUi: Boolean = true
   private  var networkConfiguration: NetworkConfiguration =
      NetworkConfiguration.DEFAULT
   /**
    * Built from two nulls. send copies its posUrl and transactionUrl into every request, whatever
    * setConfigurationValue last stored.
    */
   private var devApi: DevApi = DevApi(null, null)


   /**
    * Adds the keys that every request shares on top of the caller's command-specific ones, then
    * forwards the Bundle and callback to CommunicationActivity.send. The shared keys are written
    * after the caller's, so a caller key with one of these names would be overwritten. Callers
    * with no keys of their own use the default, a new empty Bundle.
    */
   private fun send(
      context: Context,
      loginSessionUuid: String?,
      commands: RequestCommands,
      bundle: Bundle = Bundle(),
      enableUiDismiss: Boolean,
      callback: suspend (Bundle) -> Unit

      ) {

      // A null session uuid, as getUserSession passes, is stored as a null entry rather than left
      // out.
      bundle.putString("loginSessionUuid", loginSessionUuid)
      // The package name comes from the application context, so it names the calling app whichever
      // Context was passed in.
      bundle.putString("clientPackageName", context.applicationContext.packageName)
      bundle.putBoolean("enableUiDismiss", enableUiDismiss)
      bundle.putString("paymentTextAr", uiConfiguration.paymentTextAr)
      bundle.putString("paymentTextEn", uiConfiguration.paymentTextEn)
      // Enum-like values travel as their int ids, which keeps the Bundle to primitive types.
      bundle.putInt("verticalUi", uiConfiguration.verticalUi.id)
      bundle.putInt("horizontalUi", uiConfiguration.horizontalUi.id)
      bundle.putInt("networkConfiguration", networkConfiguration.id)
      bundle.putString("posUrl", devApi.posUrl)
      bundle.putString("transactionUrl", devApi.transactionUrl)
      bundle.putBoolean("loadingUi", loadingUi)
      bundle.putInt("requestCommand", commands.id)
      bundle.putString("paymentPlugin", paymentPlugin)
      bundle.putString("sdkVersion", "112")
      bundle.putString("proxyMetaData",proxyMetaData)
      CommunicationActivity.send(
         context,
         bundle,
         callback
      )
   }


   /**
    * Asks the plugin to dismiss its UI through a one-shot bound-service exchange. The result
    * arrives later through listener.onDismiss, or through onDismissFailure if the plugin process
    * is lost while bound.
    */
   fun dismiss(context: Context, pluginPackageName: String, listener: DismissListener) {
      // Declared before the handler so that handleMessage can unbind it. It is assigned before
      // bindService runs, so it is set by the time any reply arrives.
      lateinit var connection: ServiceConnection
      // Runs on the main looper, so unbinding and the listener call happen on the main thread.
      val mIncomingHandler = object : Handler(Looper.getMainLooper()) {
         override fun handleMessage(msgFromPaymentPlugin: Message) {
            super.handleMessage(msgFromPaymentPlugin)
            // The one reply ends the binding.
            context.applicationContext.unbindService(connection)
            // getBoolean yields false when the reply lacks the key.
            val dismissStatus =
               msgFromPaymentPlugin.data.getBoolean("dismissStatus")
            listener.onDismiss(
               dismissStatus
            )
         }
      }
      connection = object : ServiceConnection {
         override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val pluginMessenger = Messenger(mIncomingHandler)
            // what is 0 and obj holds the reply Messenger, which replyTo also carries.
            val msg: Message = Message.obtain(null, 0, pluginMessenger)
            val bundle = Bundle()
            bundle.putBoolean("dismissStatus", true)
            msg.data = bundle
            msg.replyTo = pluginMessenger
            val mService: Messenger = Messenger(binder)
            mService.send(msg)
         }

         // Android calls this only when the bound process is lost, not on a normal unbind, so this
         // is reported as a general failure naming the component.
         override fun onServiceDisconnected(name: ComponentName?) {
            listener.onDismissFailure(DismissFailure.GeneralFailure("service disconnected: $name"))
         }
      }
      // The action alone is an implicit intent, and setPackage limits the match to the plugin
      // package.
      val intent = Intent("dismissService")
      intent.setPackage(pluginPackageName)
      // BIND_AUTO_CREATE starts the service if it is not already running.
      context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
   }


   /**
    * A read-only query, so UI dismiss is always enabled. payment, reconcile, reversal, session,
    * login and logout take that flag from the caller instead.
    */
   suspend fun getReconciliationByUuid(
      context: Context,
      sessionUuid: String?,
      reconciliationUuid: String?,
      locale: Locale,
      enableReceiptUi: Boolean,
      finishTimeOut: Long,
      callback: suspend (Bundle) -> Unit
   ) {

      val commands = RequestCommands.GET_RECONCILIATION_BY_UUID
      val bundle = Bundle()
      bundle.putString("reconciliationUuid", reconciliationUuid)
      bundle.putBoolean("enableReceiptUi", enableReceiptUi)
      bundle.putLong("finishTimeOut", finishTimeOut)
      // Only the language code is sent. For example, Locale("ar", "SA") yields "ar" and the
      // country is dropped.
      bundle.putString("localeLanguage", locale.language)

      send(context, sessionUuid, commands, bundle, true) { result ->
         callback(result)
      }
   }


   suspend fun getReconciliationListPage(
      context: Context,
      sessionUuid: String?,
      page: Int,
      startDate: LocalDateTime?,
      endDate: LocalDateTime?,
      pageSize: Int,
      locale: Locale,
      callback: suspend (Bundle) -> Unit
   ) {
      // Dates are read in the device's default zone and sent as epoch milliseconds. For example,
      // 1970-01-01T00:00 in a UTC+3 zone gives -10800000.
      val newStartDate = startDate?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
      val newEndDate = endDate?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()

      val commands = RequestCommands.GET_RECONCILIATION_PAGE
      val bundle = Bundle()
      bundle.putInt("page", page)
      bundle.putInt("pageSize", pageSize)
      // Calling toString on the nullable Long turns a missing date into the text "null" rather
      // than an absent key.
      bundle.putString("startDate", newStartDate.toString())
      bundle.putString("endDate", newEndDate.toString())
      bundle.putString("localeLanguage", locale.language)

      send(context, sessionUuid, commands, bundle, true) { result ->
         callback(result)
      }
   }




     /**
      * Same shape as getReconciliationByUuid, keyed by transactionUuid under
      * GET_TRANSACTION_BY_UUID.
      */
     suspend fun getTransactionByUuid(
      context: Context,
      sessionUuid: String?,
      transactionUuid: String?,
      locale: Locale,
      enableReceiptUi: Boolean,
      finishTimeOut: Long,
        callback: suspend (Bundle) -> Unit
   ) {

       val commands = RequestCommands.GET_TRANSACTION_BY_UUID
       val bundle = Bundle()
       bundle.putString("transactionUuid", transactionUuid)
       bundle.putBoolean("enableReceiptUi", enableReceiptUi)
       bundle.putLong("finishTimeOut", finishTimeOut)
       bundle.putString("localeLanguage", locale.language)

       send(context, sessionUuid, commands, bundle, true) { result ->
           callback(result)
       }

   }

   /**
    * Same date handling as getReconciliationListPage, plus customerReferenceNumber, which is
    * stored as a null entry when absent.
    */
   suspend fun getTransactionsList(
      context: Context,
      sessionUuid: String?,
      startDate: LocalDateTime?,
      endDate: LocalDateTime?,
      page: Int,
      pageSize: Int,
      locale: Locale,
      customerReferenceNumber: String?,
      callback: suspend (Bundle) -> Unit
   ) {
      val newStartDate = startDate?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
      val newEndDate = endDate?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()

      val commands = RequestCommands.GET_TRANSACTIONS_LIST
      val bundle = Bundle()
      bundle.putInt("page", page)
      bundle.putString("startDate", newStartDate.toString())
      bundle.putString("endDate", newEndDate.toString())
      bundle.putInt("pageSize", pageSize)
      bundle.putString("localeLanguage", locale.language)
      bundle.putString(
         "customerReferenceNumber",
         customerReferenceNumber
      )

      send(context, sessionUuid, commands, bundle, true) { result ->
         callback(result)
      }

   }

   /**
    * Not suspend. It sends CHECK_SESSION with no session uuid and no keys of its own, so the
    * Bundle carries only send's shared keys.
    */
   fun getUserSession(
      context: Context,
      callback: suspend (Bundle) -> Unit
      ) {

      send(context, null, RequestCommands.CHECK_SESSION, enableUiDismiss = true) { result ->
         callback(result)
      }
   }

   /**
    * Sends LOGIN with credentials that depend on the AuthenticationData variant, plus timeout and
    * language. The caller decides whether UI dismiss is allowed.
    */
   suspend fun login(
      context: Context,
      sessionUuid: String?,
      data: AuthenticationData,
      locale: Locale,
      finishTimeOut: Long,
      enableUiDismiss: Boolean,
      callback: suspend (Bundle) -> Unit
   ) {
      val commands = RequestCommands.LOGIN
      val bundle = Bundle()

      // Each variant writes different keys. Jwt writes the token, Email and Mobile write a contact
      // plus tid, and UserEnter and DeviceLinking write only a "true" text flag.
      when (data) {
         is AuthenticationData.Jwt -> bundle.putString("jwt", data.jwt)

         is AuthenticationData.Email -> {
            bundle.putString("email", data.email)
            bundle.putString("tid", data.tid)
         }

         is AuthenticationData.Mobile -> {
            bundle.putString("mobile", data.mobile)
            bundle.putString("tid", data.tid)
         }

         is AuthenticationData.UserEnter -> bundle.putString("userEnter", "true")
         is AuthenticationData.DeviceLinking -> bundle.putString("DeviceConnect", "true")
      }

      bundle.putLong("finishTimeOut", finishTimeOut)
      bundle.putString("localeLanguage", locale.language)

      send(context, sessionUuid, commands, bundle, enableUiDismiss) { result ->
         callback(result)
      }
   }

   /**
    * Sends LOGOUT with only send's shared keys and the given session uuid, using the default empty
    * Bundle.
    */
   suspend fun logout(
      context: Context,
      sessionUuid: String?,
      enableUiDismiss: Boolean,
      callback: suspend (Bundle) -> Unit
   ) {
      val commands = RequestCommands.LOGOUT

      send(context, sessionUuid, commands, enableUiDismiss = enableUiDismiss) { result ->
         callback(result)
      }
   }

   /**
    * Sends PAYMENT with the amount as a Long, the optional identifiers and the UI flags. The
    * caller's enableUiDismiss is passed straight to send.
    */
   suspend fun payment(
      context: Context,
      sessionUuid: String?,
      localTransactionUuid: UUID?,
      paymentType: String?,
      amount: Long,
      locale: Locale,
      transactionUuid: String?,
      customerReferenceNumber: String?,
      enableReceiptUi: Boolean,
      enableReversal: Boolean,
      enableEditableRefundAmountUi: Boolean,
      enableUiDismiss: Boolean,
      finishTimeOut: Long,
      authenticationData: String?,
      callback: suspend (Bundle) -> Unit) {

      val commands = RequestCommands.PAYMENT
      val bundle = Bundle()
      bundle.putString("paymentType", paymentType)
      // The key is localTransactionId, but the value is the UUID's text form, or null when no UUID
      // is given.
      bundle.putString("localTransactionId", localTransactionUuid?.toString())
      bundle.putLong("amount", amount)
      bundle.putString("transactionUuid", transactionUuid)
      bundle.putLong("finishTimeOut", finishTimeOut)
      bundle.putString("customerReferenceNumber", customerReferenceNumber)
      bundle.putBoolean("enableReceiptUi", enableReceiptUi)
      bundle.putBoolean("enableReversal", enableReversal)
      bundle.putBoolean("enableEditableRefundAmountUi", enableEditableRefundAmountUi)
      bundle.putString("localeLanguage", locale.language)
      // authenticationData is sent under adminPin, the same key that reconcile uses.
      bundle.putString("adminPin", authenticationData)

      send(context, sessionUuid, commands, bundle, enableUiDismiss) { result ->
         callback(result)
      }
   }


   suspend fun reconcile(
      context: Context,
      reconcileUuid: UUID?,
      sessionUuid: String?,
      enableReceiptUi: Boolean,
      enableUiDismiss: Boolean,
      authenticationData: String?,
      finishTimeOut: Long,
      locale: Locale,
      callback: suspend (Bundle) -> Unit
   ) {
      val commands = RequestCommands.RECONCILE
      val bundle = Bundle()
      // The UUID travels as text, or as a null entry when none is given.
      bundle.putString("reconcileUuid", reconcileUuid?.toString())
      bundle.putBoolean("enableReceiptUi", enableReceiptUi)
      bundle.putString("adminPin", authenticationData)
      bundle.putString("localeLanguage", locale.language)
      bundle.putLong("finishTimeOut", finishTimeOut)

      send(context, sessionUuid, commands, bundle, enableUiDismiss) { result ->
         callback(result)
      }

   }



   /**
    * Cancels the request that CommunicationActivity is currently running. It binds the plugin's
    * pluginService, which differs from the action dismiss uses, and reports through the listener.
    * If the id does not match, nothing is bound.
    */
   suspend fun requestCancel(
      cancelWithReverse: Boolean,
      requestId: String,
      context: Context,
      pluginPackageName: String,
      listener: CancelListener,
   ) {
      lateinit var connection: ServiceConnection
      val mIncomingHandler = object : Handler(Looper.getMainLooper()) {
         override fun handleMessage(msgFromPaymentPlugin: Message) {
            super.handleMessage(msgFromPaymentPlugin)
            // The one reply ends the binding.
            context.applicationContext.unbindService(connection)
            val dataBundle = msgFromPaymentPlugin.data
            val cancelWithReverseStatus =
               dataBundle.getBoolean("cancelWithReverseStatus")
            val cancelStatus = dataBundle.getBoolean("cancelStatus")
            // Both listener methods run on every reply, each with its own flag, and a flag the
            // plugin left out reads as false. A listener therefore sees two calls per reply.
            listener.onCancel(
               cancelStatus
            )
            listener.onCancelWithReverse(
               cancelWithReverseStatus
            )
         }
      }

      connection = object : ServiceConnection {
         override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val pluginMessenger = Messenger(mIncomingHandler)
            val msg: Message = Message.obtain(null, 0, pluginMessenger)
            val bundle = Bundle()
            // The two flags are always opposite, so exactly one of plain cancel or cancel with
            // reverse is requested.
            bundle.putBoolean("cancelTransaction", !cancelWithReverse)
            bundle.putBoolean("cancelTransactionWithReverse", cancelWithReverse)
            // requestId is sent exactly as given, while the check before binding compared its
            // lowercased form.
            bundle.putString("requestId", requestId)
            msg.data = bundle
            msg.replyTo = pluginMessenger
            val mService: Messenger = Messenger(binder)
            mService.send(msg)
         }

         override fun onServiceDisconnected(name: ComponentName?) {
           listener.onCancelFailure(CancelFailure.GeneralFailure("service disconnected: $name"))
         }
      }

      // only the request that is currently running can be cancelled
      if (CommunicationActivity.requestId == requestId.lowercase(Locale.ROOT)){
         // Reached only when the argument, lowercased with Locale.ROOT, equals
         // CommunicationActivity.requestId as it stands. For example, "AB-12" is checked as
         // "ab-12".
         val intent = Intent("pluginService")
         intent.setPackage(pluginPackageName)
         context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)

      }else{

         // With no match nothing is bound, and the failure is reported at once on the calling
         // thread.
         listener.onCancelFailure(CancelFailure.GeneralFailure("there is no transaction to cancel"))
      }
   }

   /**
    * Sends REVERSE for transactionUuid, with the receipt and UI dismiss flags taken from the
    * caller.
    */
   suspend fun reversal(
      context: Context,
      sessionUuid: String?,
      transactionUuid: String?,
      enableReceiptUi: Boolean,
      enableUiDismiss: Boolean,
      finishTimeOut: Long,
      locale: Locale,
      callback: suspend (Bundle) -> Unit
      ) {
      val commands = RequestCommands.REVERSE
      val bundle = Bundle()
      bundle.putString("transactionUuid", transactionUuid)
      bundle.putBoolean("enableReceiptUi", enableReceiptUi)
      bundle.putString("localeLanguage", locale.language)
      bundle.putLong("finishTimeOut", finishTimeOut)

      send(context, sessionUuid, commands, bundle, enableUiDismiss) { result ->
         callback(result)
      }
   }

   /**
    * Unlike the other commands, this sends no localeLanguage. It carries both a transactionUuid
    * and a sessionId alongside the session uuid that send adds.
    */
   suspend fun session(
      context: Context,
      sessionUuid: String?,
      transactionUuid: String?,
      sessionId: String?,
      localTransactionUuid: UUID?,
      finishTimeOut: Long,
      enableReceiptUi: Boolean,
      enableUiDismiss: Boolean,
      enableReversal: Boolean,
      callback: suspend (Bundle) -> Unit
      ) {

      val commands = RequestCommands.SESSION
      val bundle = Bundle()
      bundle.putString("transactionUuid", transactionUuid)
      bundle.putString("sessionId", sessionId)
      bundle.putString("localTransactionId", localTransactionUuid?.toString())
      bundle.putLong("finishTimeOut", finishTimeOut)
      bundle.putBoolean("enableReceiptUi", enableReceiptUi)
      bundle.putBoolean("enableReversal", enableReversal)

      send(context, sessionUuid, commands, bundle, enableUiDismiss) { result ->
         callback(result)
      }
   }

   /**
    * Must run before any request, because in this object it is the only place that sets
    * paymentPlugin and uiConfiguration. Each call replaces all five values and leaves
    * proxyMetaData unchanged.
    */
   fun setConfigurationValue(
      setPaymentPlugin: String,
      loadingUi: Boolean,
      setUIConfiguration:  UIConfiguration,
      setNetworkConfiguration: NetworkConfiguration,
      setDevApi: DevApi){

      this.paymentPlugin = setPaymentPlugin
      this.loadingUi = loadingUi
      this.uiConfiguration = setUIConfiguration
      this.networkConfiguration = setNetworkConfiguration
      this.devApi = setDevApi

   }

   /**
    * Set apart from setConfigurationValue. Passing null clears it, and every later send copies the
    * current value.
    */
   fun setProxyMetaData(proxyMetaData: String?){
      this.proxyMetaData = proxyMetaData
   }

}
