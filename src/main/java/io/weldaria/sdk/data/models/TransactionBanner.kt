package io.weldaria.sdk.data.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One row of a transaction page; uuid looks the transaction up again.
 */
@Parcelize
@Serializable
data class TransactionBanner(
    val uuid: String = "",
    val amount: Long = 0,
    val date: String = ""
) : Parcelable
