/*
 * Carries the amount and correction instant of an SDK journey-correction invoice item as a
 * Parcelable invoice item. fromSdkItem copies both values from the SDK item. writeToParcel writes
 * the amount and then correctedAt, and ParcelCreator must read them back in that same order,
 * because a Parcel is read in sequence with no field names.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.InvoiceItem
import com.zalririx.sdk.api.domains.invoice.JourneyCorrectionInvoiceItem as SdkJourneyCorrectionInvoiceItem

/**
 * Represents a Journey Correction invoice item in a transaction.
 *
 * See [com.zalririx.sdk.api.domains.invoice.JourneyCorrectionInvoiceItem]
 *
 * @property type defines the invoice item's type.
 * @property amount item's amount.
 * @property correctedAt the time instant when the correction was made.
 */
@Keep
internal data class JourneyCorrectionInvoiceItem(
    override val amount: Money,
    val correctedAt: Instant,
) : DomainParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyCorrectionInvoiceItem> = ParcelCreator()

        internal fun fromSdkItem(sdkInvoiceItem: SdkJourneyCorrectionInvoiceItem) =
            JourneyCorrectionInvoiceItem(sdkInvoiceItem.amount(), sdkInvoiceItem.correctedAt())
    }

    override val type = InvoiceItem.Type.JOURNEY_CORRECTION

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        MoneyParcelizer.write(amount, parcel, flags)
        // Written after the amount. Changing this order without changing createFromParcel would
        // make the reader decode Money bytes as an Instant.
        InstantParcelHelper.write(correctedAt, parcel, flags)
    }

    private class ParcelCreator : Parcelable.Creator<JourneyCorrectionInvoiceItem> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the amount is read before
         * correctedAt, matching the order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): JourneyCorrectionInvoiceItem =
            JourneyCorrectionInvoiceItem(
                MoneyParcelizer.read(parcel),
                InstantParcelHelper.read(parcel),
            )

        override fun newArray(size: Int) = arrayOfNulls<JourneyCorrectionInvoiceItem>(size)
    }
}
