/*
 * Turns result Bundles into calls on the SDK listener interfaces or on caller-supplied callbacks.
 * Every handler switches to Dispatchers.Main and then reads flags in a fixed order: a success flag
 * first, then operation-specific failure flags, then "serverMessage", then "notAuth", and last the
 * "healthCheckErrors" codes. JSON payloads arrive URL-encoded under keys such as "receiptJson".
 * They are decoded by getDecodedDataFromBundle, getSessionData or getTransactionReceiptsData, and
 * any decode failure becomes null rather than an exception. Health codes go through
 * getHealthCheckErrors. A required update always goes to onPluginUpdateRequired and never to the
 * listener, and a "notAuth" failure goes to onNotAuthenticated.
 */
package io.weldaria.sdk_internal

import android.os.Bundle

import io.weldaria.sdk.data.models.ReconciliationList
import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.data.models.Session
import io.weldaria.sdk.data.models.SessionInfo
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
import io.weldaria.sdk_internal.hiddenApp.HealthCheckTypes

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

// Reads a URL-encoded JSON string from the bundle and deserializes it; any failure yields null.
inline fun <reified T> getDecodedDataFromBundle(bundle: Bundle, key: String): T? {
    // Catching Throwable means a missing key, bad percent-encoding and a JSON shape that does not
    // match T all give the same null result. Callers therefore cannot tell "absent" from
    // "corrupt".
    return try {

        // A missing key becomes an empty string rather than null, so the decode steps still run
        // and the catch below turns the unparseable input into null.
        val value = bundle.getString(key).orEmpty()
        // Percent escapes are read as UTF-8 bytes and '+' becomes a space. For example
        // "%7B%22a%22%3A1%7D" becomes {"a":1}. A stray '%' that is not followed by two hex digits
        // throws, and the catch turns that into null.
        val decoded = URLDecoder.decode(
            value,
            StandardCharsets.UTF_8.name(),
        )

        // T is reified, so the serializer is chosen at each call site. Callers pass nullable types
        // such as ReconciliationReceipt?, so a JSON literal null also decodes to null without
        // throwing.
        Json.decodeFromString<T>(
            decoded,
        )
    } catch (e: Throwable) {
        null
    }
}

// Maps raw health check codes to status errors; returns null when nothing maps to an error.
fun IntArray.getHealthCheckErrors(): List<StatusCheckError>? = map { type ->
    when (HealthCheckTypes.valueOf(type)) {
        // None maps to null and filterNotNull drops it. If the array is empty or holds only None,
        // ifEmpty returns null, so callers' isNullOrEmpty checks treat "no errors" the same as a
        // missing key. For example [None, NfcDisable] gives [NFC_DISABLED]. Input order is kept
        // and duplicate codes stay duplicated.
        HealthCheckTypes.None -> null
        HealthCheckTypes.BaseLineFailed -> StatusCheckError.UNSUPPORTED_DEVICE
        // UPDATED_REQUIRED is the one value that every handler below checks for by name, to send
        // the result to onPluginUpdateRequired instead of the listener.
        HealthCheckTypes.AppUpdateRequired -> StatusCheckError.UPDATED_REQUIRED

        HealthCheckTypes.TerminalUpdating -> StatusCheckError.TERMINAL_UPDATING
        HealthCheckTypes.TerminalReconciling -> StatusCheckError.TERMINAL_RECONCILING

        HealthCheckTypes.NfcDisable -> StatusCheckError.NFC_DISABLED
        HealthCheckTypes.NfcNotFound -> StatusCheckError.NFC_NOT_FOUND

        HealthCheckTypes.LocationMissing -> StatusCheckError.LOCATION_MISSING

        HealthCheckTypes.NoConnectivity -> StatusCheckError.CONNECTIVITY_UNAVAILABLE
        HealthCheckTypes.NotSecure -> StatusCheckError.NOT_SECURE

        HealthCheckTypes.DeveloperModeOn -> StatusCheckError.DEV_MODE_ON
        HealthCheckTypes.LocationPermissionMissing -> StatusCheckError.LOCATION_PERMISSION_MISSING
        HealthCheckTypes.VpnDetected -> StatusCheckError.VPN_DETECTED
        HealthCheckTypes.OperationNotSupported -> StatusCheckError.OPERATION_NOT_SUPPORTED
        HealthCheckTypes.PhoneStateDisabled -> StatusCheckError.PHONE_STATE_DISABLED
    }
}.filterNotNull().ifEmpty { null }

/**
 * Decodes a Session from "receiptJson", the same key the transaction receipts use. In
 * handleSessionResponse, "isTransactionObject" decides which shape that key is read as.
 */
fun Bundle.getSessionData(): Session? {

    return try {

        // getString with a default already returns "" for a missing or null mapping. The elvis
        // only keeps the value non-null for Kotlin.
        val value = getString(
            "receiptJson",
            "",
        ) ?: ""

        val decoded = URLDecoder.decode(
            value,
            StandardCharsets.UTF_8.name(),
        )

        Json.decodeFromString<Session>(
            decoded,
        )
    } catch (e: Throwable) {
        null
    }
}

/**
 * Decodes the receipts list from "receiptJson" and returns null on any failure. The purchase and
 * refund handlers then use isNullOrEmpty, so null and an empty list both mean "no receipts".
 */
fun Bundle.getTransactionReceiptsData(): List<TransactionReceipt>? {
    return try {

        val value = getString(
            "receiptJson",
            "",
        ) ?: ""

        val decoded = URLDecoder.decode(
            value,
            StandardCharsets.UTF_8.name(),
        )

        Json.decodeFromString<List<TransactionReceipt>>(
            decoded,
        )
    } catch (e: Throwable) {
        null
    }
}

/**
 * A non-empty "tid" means a session exists and its details are reported. Otherwise "package"
 * decides between free and busy. For example, tid "" and package "a.b" lead to
 * onSessionBusy("Already connected to a.b").
 */
suspend fun Bundle.handleCheckSessionResponse(listener: CheckSessionListener) = withContext(
    Dispatchers.Main,
) {
    // getString without a default gives null when the key is missing. isNullOrEmpty treats null
    // and "" alike.
    val tid = getString("tid")

    if (tid.isNullOrEmpty()) {

        val pkg = getString("package")

        if (pkg.isNullOrEmpty()) {
            listener.onSessionFree()
        } else {
            listener.onSessionBusy("Already connected to $pkg")
        }
    } else {

        // None of these fields is checked, so any of them may reach SessionInfo as null.
        val userName = getString("userName")
        val phone = getString("phone")
        val email = getString("email")
        val merchantAr = getString("merchantAr")
        val merchantEn = getString("merchantEn")

        val sessionInfo = SessionInfo(
            userName = userName,
            tid = tid,
            phone = phone,
            email = email,
            merchantNameEN = merchantEn,
            merchantNameAR = merchantAr,
        )
        listener.getSessionInfo(
            sessionInfo,
        )
    }
}

/**
 * Routes a single reconciliation-receipt fetch. The priority is success, then a non-blank server
 * message, then notAuth, then the health codes, and GeneralFailure is used when nothing else
 * applies.
 */
suspend fun handleGetReconcileResponse(
    listener: GetReconcileListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
) = withContext(
    Dispatchers.Main,
) {

    // A missing flag reads as false, so a Bundle without "isSucceed" always takes the failure
    // branch.
    val isSucceed = bundle.getBoolean(
        "isSucceed",
        false,
    )

    if (isSucceed) {
        // Success is reported even when the payload fails to decode. In that case the listener
        // receives null instead of a failure.
        val reconciliationReceipt = getDecodedDataFromBundle<ReconciliationReceipt?>(
            bundle,
            "receiptJson",
        )
        listener.onSuccess(
            reconciliationReceipt,
        )
    } else {

        val failureMessage = bundle.getString(
            "serverMessage",
            null,
        )

        // A blank message such as "  " counts as absent, so the flow falls through to the notAuth
        // and health checks.
        if (failureMessage.isNullOrBlank().not()) {
            listener.onFailure(
                GetDataFailure.FailureMessage(
                    failureMessage,
                ),
            )
        } else {
            val notAuth = bundle.getBoolean(
                "notAuth",
                false,
            )

            if (notAuth) {
                // Only the callback runs on this path. The listener gets neither onSuccess nor
                // onFailure.
                onNotAuthenticated()
            } else {

                val healthCheckErrors = bundle.getIntArray(
                    "healthCheckErrors",
                )?.getHealthCheckErrors()

                // With no usable health codes there is nothing specific to report, so the result
                // is a general failure.
                if (healthCheckErrors.isNullOrEmpty()) {
                    listener.onFailure(
                        GetDataFailure.GeneralFailure,
                    )
                } else if (healthCheckErrors.contains(
                        StatusCheckError.UPDATED_REQUIRED,
                    )
                ) {
                    // A required update wins even when it is mixed with other codes. For example
                    // [NFC_DISABLED, UPDATED_REQUIRED] calls only onPluginUpdateRequired and never
                    // the listener.
                    onPluginUpdateRequired()
                } else
                    listener.onFailure(
                        GetDataFailure.InvalidStatus(
                            healthCheckErrors,
                        ),
                    )
            }
        }
    }
}

/**
 * Follows the same decision chain as handleGetReconcileResponse, but decodes a ReconciliationList
 * page from "reconciliationPageResultJson" instead of a receipt.
 */
suspend fun handleGetReconciliationListPageResponse(

    listener: GetReconciliationPageListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
) = withContext(
    Dispatchers.Main,
) {

    val isSucceed = bundle.getBoolean(
        "isSucceed",
        false,
    )

    if (isSucceed) {
        // A decode failure still counts as success and passes null to onSuccess.
        val reconciliationPage = getDecodedDataFromBundle<ReconciliationList?>(
            bundle,
            "reconciliationPageResultJson",
        )
        listener.onSuccess(
            reconciliationPage,
        )
    } else {

        val failureMessage = bundle.getString(
            "serverMessage",
            null,
        )

        if (failureMessage.isNullOrBlank().not()) {
            listener.onFailure(
                GetDataFailure.FailureMessage(
                    failureMessage,
                ),
            )
        } else {

            val notAuth = bundle.getBoolean(
                "notAuth",
                false,
            )

            if (notAuth) {
                onNotAuthenticated()
            } else {
                val healthCheckErrors = bundle.getIntArray(
                    "healthCheckErrors",
                )?.getHealthCheckErrors()

                if (healthCheckErrors.isNullOrEmpty()) {
                    listener.onFailure(
                        GetDataFailure.GeneralFailure,
                    )
                } else if (healthCheckErrors.contains(
                        StatusCheckError.UPDATED_REQUIRED,
                    )
                ) {
                    onPluginUpdateRequired()
                } else
                    listener.onFailure(
                        GetDataFailure.InvalidStatus(
                            healthCheckErrors,
                        ),
                    )
            }
        }
    }
}

/**
 * Follows the same decision chain as the other fetch handlers, but decodes a receipt list from
 * "receiptJson" and wraps it in TransactionData.
 */
suspend fun handleGetTransactionByUuidResponse(
    listener: GetTransactionListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,

) = withContext(
    Dispatchers.Main,
) {
    val isSucceed = bundle.getBoolean(
        "isSucceed",
        false,
    )

    if (isSucceed) {

        val transactionReceipts = getDecodedDataFromBundle<List<TransactionReceipt>?>(
            bundle,
            "receiptJson",
        )

        // isNewTransaction is set to null here, unlike the purchase handler, which reads it from
        // the Bundle.
        val transactionData =
            TransactionData(
                transactionReceipts = transactionReceipts,
                isNewTransaction = null,
            )

        listener.onSuccess(
            transactionData,
        )
    } else {

        val failureMessage = bundle.getString(
            "serverMessage",
            null,
        )

        if (failureMessage.isNullOrBlank().not()) {
            listener.onFailure(
                GetDataFailure.FailureMessage(
                    failureMessage,
                ),
            )
        } else {

            val notAuth = bundle.getBoolean(
                "notAuth",
                false,
            )

            if (notAuth) {
                onNotAuthenticated()
            } else {
                val healthCheckErrors = bundle.getIntArray(
                    "healthCheckErrors",
                )?.getHealthCheckErrors()

                if (healthCheckErrors.isNullOrEmpty()) {
                    listener.onFailure(
                        GetDataFailure.GeneralFailure,
                    )
                } else if (healthCheckErrors.contains(
                        StatusCheckError.UPDATED_REQUIRED,
                    )
                ) {
                    onPluginUpdateRequired()
                } else
                    listener.onFailure(
                        GetDataFailure.InvalidStatus(
                            healthCheckErrors,
                        ),
                    )
            }
        }
    }
}

/**
 * Unlike the other handlers, this one checks health codes before the server message and never
 * reads "notAuth". A failure without health codes always reaches onError.
 */
suspend fun Bundle.handleLoginResponse(
    onSuccess: suspend (String, String) -> Unit,
    onInvalidStatus: suspend (List<StatusCheckError>) -> Unit,
    onError: suspend (String) -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
) = withContext(
    Dispatchers.Main,
) {
    val isLoginSucceed = getBoolean(
        "isLoginSucceed",
        false,
    )

    // The session id has no default and may be null. It is passed to onSuccess unchecked.
    val sessionUUID = getString(
        "loginSessionUuid",
        null,
    )

    // A missing terminal id becomes "", not null.
    val tid = getString(
        "terminalId",
        "",
    )

    // On success the health codes and the server message are not read at all.
    if (isLoginSucceed) {
        onSuccess(
            sessionUUID,
            tid,
        )
    } else {
        val healthCheckErrors = getIntArray(
            "healthCheckErrors",
        )?.getHealthCheckErrors()

        // The server message defaults to "", so onError can receive an empty string when the
        // Bundle carries no message.
        if (healthCheckErrors.isNullOrEmpty()) {

            val failureMessage = getString(
                "serverMessage",
                "",
            ) ?: ""

            onError(
                failureMessage,
            )
        } else {
            // As in the other handlers, a required update takes priority over every other health
            // code and onInvalidStatus is skipped.
            if (healthCheckErrors.contains(
                    StatusCheckError.UPDATED_REQUIRED,
                )
            ) {
                onPluginUpdateRequired()
            } else
                onInvalidStatus(
                    healthCheckErrors,
                )
        }
    }
}

/**
 * "notLoggedIn" is read but only takes effect when "isLoggedOutSucceed" is false, where it
 * separates AlreadyLoggedOut from GeneralFailure.
 */
suspend fun handleLogoutResponse(
    onSuccess: suspend () -> Unit,
    bundle: Bundle,
    listener: LogoutListener,
) = withContext(
    Dispatchers.Main,
) {
    val isLoggedOutSucceed = bundle.getBoolean(
        "isLoggedOutSucceed",
        false,
    )

    val isNotLoggedIn = bundle.getBoolean(
        "notLoggedIn",
        false,
    )
    if (isLoggedOutSucceed.not()) {
        if (isNotLoggedIn) {

            listener.onLogoutFailed(
                logoutFailure = LogoutFailure.AlreadyLoggedOut,
            )
        } else {
            listener.onLogoutFailed(
                logoutFailure = LogoutFailure.GeneralFailure,
            )
        }
    } else {
        // The caller's onSuccess runs first, so any state it changes is already applied by the
        // time onLogoutCompleted reaches the listener.
        onSuccess()
        listener.onLogoutCompleted()
    }
}

/**
 * Has the longest priority chain. The order is cancelled-with-reverse, success, declined (receipts
 * present), invalid amount, server message, notAuth, required update, health codes and finally
 * GeneralFailure. The same TransactionData object is shared by the approved and declined paths.
 */
suspend fun Bundle.handlePurchaseResponse(
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
    listener: PurchaseListener,
) = withContext(
    Dispatchers.Main,
) {

    val isSucceed = getBoolean(
        "isSucceed",
        false,
    )

    // The receipts are decoded before any branch because they are needed both for TransactionData
    // and for deciding whether a failure is a decline.
    val transactionReceipts = getTransactionReceiptsData()

    // A missing flag reads as true here, the opposite of the other boolean defaults in this file.
    val isNewTransaction = getBoolean(
        "isNewTransaction",
        true,
    )

    val isCancelledWithReverse = getBoolean(
        "isCancelledWithReverse",
        false,
    )

    val transactionData =
        TransactionData(
            transactionReceipts,
            isNewTransaction,
        )

    // This flag is checked before "isSucceed", so a Bundle with both flags true is still reported
    // as UserCancelled.
    if (isCancelledWithReverse) {

        listener.onPurchaseFailed(
            PurchaseFailure.UserCancelled(
                message = "cancelledWithReverse",
            ),
        )
    } else {
        if (isSucceed) {
            listener.onPurchaseApproved(
                transactionData = transactionData,
            )
        } else {

            // Receipts on a failed purchase mean it was processed and declined. When receipts are
            // present, the flags below are never read.
            if (!transactionReceipts.isNullOrEmpty()) {
                listener.onPurchaseFailed(
                    PurchaseFailure.PurchaseDeclined(
                        transactionData = transactionData,
                    ),
                )
            } else {

                val isInvalidAmount = getBoolean(
                    "invalidArgs",
                    false,
                )

                if (isInvalidAmount) {
                    listener.onPurchaseFailed(
                        PurchaseFailure.GeneralFailure(
                            message = "invalid amount",
                        ),
                    )
                } else {
                    val failureMessage = getString(
                        "serverMessage",
                        null,
                    )

                    if (failureMessage.isNullOrBlank().not()) {
                        listener.onPurchaseFailed(
                            PurchaseFailure.PurchaseRejected(
                                message = failureMessage,
                            ),
                        )
                    } else {
                        val notAuth = getBoolean(
                            "notAuth",
                            false,
                        )

                        if (notAuth) {
                            onNotAuthenticated()
                        } else {
                            val healthCheckErrors = getIntArray(
                                "healthCheckErrors",
                            )?.getHealthCheckErrors()

                            // The update check comes before the empty check here. It gives the
                            // same outcome as the order in the other handlers, because null or
                            // empty lists never contain UPDATED_REQUIRED.
                            if (healthCheckErrors?.contains(
                                    StatusCheckError.UPDATED_REQUIRED,
                                ) == true
                            ) {
                                onPluginUpdateRequired()
                            } else {
                                if (healthCheckErrors.isNullOrEmpty()) {
                                    listener.onPurchaseFailed(
                                        PurchaseFailure.GeneralFailure(),
                                    )
                                } else {
                                    listener.onPurchaseFailed(
                                        PurchaseFailure.InvalidStatus(
                                            healthCheckErrors,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Same decision chain as the fetch handlers, plus an admin-PIN flag that is checked before the
 * server message.
 */
suspend fun Bundle.handleReconcileResponse(

    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
    listener: ReconcileListener,
) = withContext(
    Dispatchers.Main,
) {

    val isSucceed = getBoolean(
        "isSucceed",
        false,
    )

    if (isSucceed) {
        // The label refers to the receiver Bundle. Inside withContext's lambda, a bare "this"
        // would be the CoroutineScope.
        val reconciliationReceipt = getDecodedDataFromBundle<ReconciliationReceipt?>(
            this@handleReconcileResponse,
            "receiptJson",
        )
        // A receipt that fails to decode is still reported as finished, with null.
        listener.onReconcileFinished(
            reconciliationReceipt,
        )
    } else {

        val invalidAdminPin = getBoolean(
            "invalidAdminPin",
            false,
        )

        // A rejected PIN takes priority even when a server message is also present.
        if (invalidAdminPin) {
            listener.onReconcileFailed(
                ReconcileFailure.InvalidAdminPin,
            )
        } else {

            val failureMessage = getString(
                "serverMessage",
                null,
            )

            if (failureMessage.isNullOrBlank().not()) {
                listener.onReconcileFailed(
                    ReconcileFailure.FailureMessage(
                        failureMessage,
                    ),
                )
            } else {
                val notAuth = getBoolean(
                    "notAuth",
                    false,
                )

                if (notAuth) {
                    onNotAuthenticated()
                } else {
                    val healthCheckErrors = getIntArray(
                        "healthCheckErrors",
                    )?.getHealthCheckErrors()

                    if (healthCheckErrors.isNullOrEmpty()) {
                        listener.onReconcileFailed(
                            ReconcileFailure.GeneralFailure,
                        )
                    } else if (healthCheckErrors.contains(
                            StatusCheckError.UPDATED_REQUIRED,
                        )
                    ) {
                        onPluginUpdateRequired()
                    } else
                        listener.onReconcileFailed(
                            ReconcileFailure.InvalidStatus(
                                healthCheckErrors = healthCheckErrors,
                            ),
                        )
                }
            }
        }
    }
}

/**
 * The failure priority is receipts present (declined), admin PIN, invalid amount, server message,
 * notAuth, required update, health codes and then GeneralFailure.
 */
suspend fun Bundle.handleRefundResponse(
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
    listener: RefundListener,
) = withContext(
    Dispatchers.Main,
) {
    val isSucceed = getBoolean(
        "isSucceed",
        false,
    )

    // The receipts are decoded up front. A decode failure leaves null, which both skips the
    // decline branch and is passed as null on approval.
    val transactionReceipts =
        getTransactionReceiptsData()

    val transactionData =
        TransactionData(
            transactionReceipts,
            null,
        )

    if (isSucceed) {

        listener.onRefundApproved(
            transactionData,
        )
    } else {

        // Receipts on a failed refund mark it as declined by processing, so the PIN, amount and
        // message flags below are not read.
        if (!transactionReceipts.isNullOrEmpty()) {

            listener.onRefundFailed(
                RefundFailure.RefundDeclined(
                    transactionData,
                ),
            )
        } else {

            val invalidAdminPin = getBoolean(
                "invalidAdminPin",
                false,
            )

            if (invalidAdminPin) {
                listener.onRefundFailed(
                    RefundFailure.InvalidAdminPin,
                )
            } else {

                val isInvalidAmount = getBoolean(
                    "invalidArgs",
                    false,
                )

                // "invalidArgs" is reported with a fixed message, whatever the Bundle's server
                // message says.
                if (isInvalidAmount) {
                    listener.onRefundFailed(
                        RefundFailure.GeneralFailure(
                            message = "invalid amount",
                        ),
                    )
                } else {
                    val failureMessage = getString(
                        "serverMessage",
                        null,
                    )

                    if (failureMessage.isNullOrBlank().not()) {
                        listener.onRefundFailed(
                            RefundFailure.RefundRejected(
                                message = failureMessage,
                            ),
                        )
                    } else {

                        val notAuth = getBoolean(
                            "notAuth",
                            false,
                        )

                        if (notAuth) {
                            onNotAuthenticated()
                        } else {
                            val healthCheckErrors = getIntArray(
                                "healthCheckErrors",
                            )?.getHealthCheckErrors()

                            if (healthCheckErrors.isNullOrEmpty()) {
                                listener.onRefundFailed(
                                    RefundFailure.GeneralFailure(),
                                )
                            } else if (healthCheckErrors.contains(
                                    StatusCheckError.UPDATED_REQUIRED,
                                )
                            ) {
                                onPluginUpdateRequired()
                            } else
                                listener.onRefundFailed(
                                    RefundFailure.InvalidStatus(
                                        healthCheckErrors,
                                    ),
                                )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Same chain as the fetch handlers. A successful reversal wraps the decoded receipts with
 * isNewTransaction set to null.
 */
suspend fun Bundle.handleReverseResponse(

    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
    listener: ReversalListener,
) = withContext(
    Dispatchers.Main,
) {

    val isSucceed = getBoolean(
        "isSucceed",
        false,
    )

    if (isSucceed) {
        // Decode failure still reports the reversal as finished, with null receipts inside
        // TransactionData.
        val transactionReceipts = getDecodedDataFromBundle<List<TransactionReceipt>?>(
            this@handleReverseResponse,
            "receiptJson",
        )
        listener.onReversalFinished(
            transactionData = TransactionData(
                transactionReceipts,
                null,
            ),
        )
    } else {

        val failureMessage = getString(
            "serverMessage",
            null,
        )

        if (failureMessage.isNullOrBlank().not()) {
            listener.onReversalFailed(
                ReversalFailure.FailureMessage(
                    failureMessage,
                ),
            )
        } else {
            val notAuth = getBoolean(
                "notAuth",
                false,
            )

            if (notAuth) {
                onNotAuthenticated()
            } else {
                val healthCheckErrors = getIntArray(
                    "healthCheckErrors",
                )?.getHealthCheckErrors()

                if (healthCheckErrors.isNullOrEmpty()) {
                    listener.onReversalFailed(
                        ReversalFailure.GeneralFailure,
                    )
                } else if (healthCheckErrors.contains(
                        StatusCheckError.UPDATED_REQUIRED,
                    )
                ) {
                    onPluginUpdateRequired()
                } else
                    listener.onReversalFailed(
                        ReversalFailure.InvalidStatus(
                            healthCheckErrors = healthCheckErrors,
                        ),
                    )
            }
        }
    }
}

/**
 * "isTransactionObject" decides how "receiptJson" is read: as a receipt list for an opened
 * session, or as a Session for the "status" branches. No server message is read anywhere on this
 * path.
 */
suspend fun Bundle.handleSessionResponse(

    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
    listener: SessionListener,
) = withContext(
    Dispatchers.Main,
) {

    // With no default given, a missing key reads as false, so the Session branch is taken.
    val isTransactionObject = getBoolean(
        "isTransactionObject",
    )

    if (isTransactionObject) {
        val transactionReceipts =
            getTransactionReceiptsData()

        val transactionData =
            TransactionData(
                transactionReceipts,
                null,
            )

        listener.onSessionOpen(
            transactionData = transactionData,
        )
    } else {

        val sessionResponse = getString(
            "status",
            null,
        )

        // The Session is decoded whatever the status, but only the "closed" branch uses it, and it
        // may be null there.
        val sessionData = getSessionData()

        // The status strings are compared exactly and case-sensitively. Any other value, or a
        // missing status, falls through to the notAuth and health checks.
        if (sessionResponse == "closed") {

            listener.onSessionClosed(
                session = sessionData,
            )
        } else if (sessionResponse == "dismiss") {
            // A dismissal is reported with a fixed message, not as a distinct failure type.
            listener.onSessionFailed(
                sessionFailure = SessionFailure.FailureMessage(
                    message = "User Dismiss",
                ),
            )
        } else {
            val notAuth = getBoolean(
                "notAuth",
                false,
            )

            if (notAuth) {
                onNotAuthenticated()
            } else {
                val healthCheckErrors = getIntArray(
                    "healthCheckErrors",
                )?.getHealthCheckErrors()

                if (healthCheckErrors.isNullOrEmpty()) {
                    listener.onSessionFailed(
                        SessionFailure.GeneralFailure,
                    )
                } else if (healthCheckErrors.contains(
                        StatusCheckError.UPDATED_REQUIRED,
                    )
                ) {
                    onPluginUpdateRequired()
                } else
                    listener.onSessionFailed(
                        SessionFailure.InvalidStatus(
                            healthCheckErrors = healthCheckErrors,
                        ),
                    )
            }
        }
    }
}

/**
 * Same decision chain as the other fetch handlers, decoding a TransactionBannerList page from
 * "transactionPageResultJson".
 */
suspend fun handleTransactionListPageResponse(
    listener: GetTransactionPageListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onPluginUpdateRequired: suspend () -> Unit,
) = withContext(
    Dispatchers.Main,
) {
    val isSucceed = bundle.getBoolean(
        "isSucceed",
        false,
    )

    if (isSucceed) {

        // A page that fails to decode still reaches onSuccess as null.
        val transactionPage = getDecodedDataFromBundle<TransactionBannerList?>(
            bundle,
            "transactionPageResultJson",
        )

        listener.onSuccess(
            transactionData = transactionPage,
        )
    } else {

        val failureMessage = bundle.getString(
            "serverMessage",
            null,
        )

        // Only a non-blank message is reported. An empty or whitespace message falls through to
        // the notAuth and health checks.
        if (failureMessage.isNullOrBlank().not()) {

            listener.onFailure(
                dataFailure = GetDataFailure.FailureMessage(
                    message = failureMessage,
                ),
            )
        } else {
            val notAuth = bundle.getBoolean(
                "notAuth",
                false,
            )

            if (notAuth) {
                onNotAuthenticated()
            } else {
                val healthCheckErrors = bundle.getIntArray(
                    "healthCheckErrors",
                )?.getHealthCheckErrors()

                if (healthCheckErrors.isNullOrEmpty()) {
                    listener.onFailure(
                        dataFailure = GetDataFailure.GeneralFailure,
                    )
                } else if (healthCheckErrors.contains(
                        StatusCheckError.UPDATED_REQUIRED,
                    )
                ) {
                    // A required update is never passed to the listener, even when other health
                    // codes are also present.
                    onPluginUpdateRequired()
                } else {
                    listener.onFailure(
                        dataFailure = GetDataFailure.InvalidStatus(
                            healthCheckErrors = healthCheckErrors,
                        ),
                    )
                }
            }
        }
    }
}
