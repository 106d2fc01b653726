/*
 * Wraps the amount of an SDK journey-batch invoice item in a Parcelable item, so it can sit in an
 * invoice transaction's list of DomainParcelable items. fromSdkItem copies the amount from the SDK
 * item. writeToParcel writes that single Money value through MoneyParcelizer, and the private
 * ParcelCreator reads it back the same way, so the two must change together. The item type is
 * fixed by the class and is not written to the parcel.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.InvoiceItem
import com.zalririx.sdk.api.domains.invoice.JourneyBatchInvoiceItem as SdkJourneyBatchInvoiceItem

/**
 * Represents a Journey Batch invoice item in a transaction.
 *
 * See [com.zalririx.sdk.api.domains.invoice.JourneyBatchInvoiceItem]
 *
 * @property type defines the invoice item's type.
 * @property amount item's amount.
 */
@Keep
internal data class JourneyBatchInvoiceItem(
    override val amount: Money,
) : DomainParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyBatchInvoiceItem> = ParcelCreator()

        internal fun fromSdkItem(sdkInvoiceItem: SdkJourneyBatchInvoiceItem) =
            JourneyBatchInvoiceItem(sdkInvoiceItem.amount())
    }

    /**
     * Set the same for every instance and never parcelled, so createFromParcel restores it just by
     * building the class.
     */
    override val type = InvoiceItem.Type.JOURNEY_BATCH

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        MoneyParcelizer.write(amount, parcel, flags)
    }

    private class ParcelCreator : Parcelable.Creator<JourneyBatchInvoiceItem> {
        override fun createFromParcel(parcel: Parcel): JourneyBatchInvoiceItem =
            JourneyBatchInvoiceItem(MoneyParcelizer.read(parcel))

        override fun newArray(size: Int) = arrayOfNulls<JourneyBatchInvoiceItem>(size)
    }
}
