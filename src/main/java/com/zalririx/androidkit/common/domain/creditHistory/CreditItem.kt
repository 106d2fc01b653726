package com.zalririx.androidkit.common.domain.creditHistory

import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.Instant

import l.b.c.z.c_2

/**
 * Parcelable, so any credit item can be written into a Parcel.
 */
@Keep
interface CreditItem : Parcelable {
    @Keep
    enum class CreditItemType {
        @c_2("voucherAdded")
        VOUCHERADDED,

        @c_2("voucherExpired")
        VOUCHEREXPIRED,

        @c_2("invoicePayment")
        INVOICEPAYMENT,

        /**
         * The only constant without a c_2 label, unlike the three above.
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
