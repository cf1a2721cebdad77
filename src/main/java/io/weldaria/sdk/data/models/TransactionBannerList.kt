/*
 * Serializable, parcelable wrapper pairing a count with transaction banners read from the
 * "transactions" key, defaulting to an empty list.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TransactionBannerList(
    val count: Int,
    @SerialName("transactions")
    val transactionBanners: List<TransactionBanner> = emptyList(),
) : Parcelable
