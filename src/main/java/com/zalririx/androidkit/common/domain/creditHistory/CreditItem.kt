/*
 * Common contract for credit-history entries: every implementation exposes the same eight
 * properties and is Parcelable, so an entry can travel through an Android Parcel whatever its
 * concrete class.
 */
package com.zalririx.androidkit.common.domain.creditHistory

import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.Instant

import com.google.gson.annotations.SerializedName

@Keep
interface CreditItem : Parcelable {
    @Keep
    enum class CreditItemType {
        @SerializedName("voucherAdded")
        VOUCHERADDED,

        @SerializedName("voucherExpired")
        VOUCHEREXPIRED,

        @SerializedName("invoicePayment")
        INVOICEPAYMENT,

        /**
         * The only constant without a SerializedName label, unlike the three above.
         */
        UNKNOWN,
    }

    val amount: Int
    val createdAt: Instant
    val currency: String
    val description: String
    val id: String
    val timestamp: Instant
    val type: CreditItemType
    val userId: String
}
