/*
 * Adds two conversions to both receipt types. toImage hands rendering and the listener to the
 * matching receipt activity's linkToBitmap. The internal toJson serializes with the default
 * kotlinx Json instance.
 */
package io.weldaria.sdk.utils

import android.content.Context

import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.data.models.TransactionReceipt
import io.weldaria.sdk.receipt.reconcile.ReconcileReceiptActivity
import io.weldaria.sdk.receipt.transaction.TransactionReceiptActivity
import io.weldaria.sdk.utils.listeners.BitmapListener

import kotlinx.serialization.encodeToString

import kotlinx.serialization.json.Json

fun ReconciliationReceipt.toImage(
    context: Context,
    logoResId: Int?,
    language: Int,
    listener: BitmapListener
) {
    // linkToBitmap takes the listener before the language, the reverse of this function's
    // parameter order.
    ReconcileReceiptActivity.linkToBitmap(context, this, logoResId, listener, language)
}

fun TransactionReceipt.toImage(
    context: Context,
    logoResId: Int?,
    language: Int,
    listener: BitmapListener
) {
    TransactionReceiptActivity.linkToBitmap(context, this, logoResId, listener, language)
}

internal fun ReconciliationReceipt.toJson(): String {
    // Needs a serializer for the receipt type and uses Json's default settings.
    return Json.encodeToString(this)
}

internal fun TransactionReceipt.toJson(): String {
    return Json.encodeToString(this)
}
