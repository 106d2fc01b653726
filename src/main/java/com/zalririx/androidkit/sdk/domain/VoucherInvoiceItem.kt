/*
 * Wraps an SDK voucher invoice item as a Parcelable InvoiceItemLike, built through fromSdkItem.
 * writeToParcel writes the amount through MoneyParceler and then the two ids. The private creator
 * reads them back in the same order, so the two sides must change together.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.InvoiceItem
import com.zalririx.sdk.api.domains.invoice.VoucherInvoiceItem as SdkVoucherInvoiceItem

@Keep
data class VoucherInvoiceItem(
    override val amount: Money,
    val voucherId: String,
    val campaignId: String
) : InvoiceItemLike, Parcelable {
    /**
     * type is never parcelled; a rebuilt item gets VOUCHER again from this initializer.
     */
    override val type: InvoiceItem.Type = InvoiceItem.Type.VOUCHER

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Field order here must match createFromParcel exactly, or the ids will be read into the
        // wrong fields.
        MoneyParceler.write(amount, out, flags)
        out.writeString(voucherId)
        out.writeString(campaignId)
    }

    private class VoucherInvoiceItemCreator : Parcelable.Creator<VoucherInvoiceItem> {
        /**
         * The `!!` throws NullPointerException if a null string comes back from the parcel.
         */
        override fun createFromParcel(parcel: Parcel): VoucherInvoiceItem = VoucherInvoiceItem(
            amount = MoneyParceler.read(parcel),
            voucherId = parcel.readString()!!,
            campaignId = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<VoucherInvoiceItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherInvoiceItem> = VoucherInvoiceItemCreator()

        fun fromSdkItem(sdkInvoiceItem: SdkVoucherInvoiceItem) = VoucherInvoiceItem(
            amount = sdkInvoiceItem.amount(),
            voucherId = sdkInvoiceItem.voucherId(),
            campaignId = sdkInvoiceItem.campaignId()
        )
    }
}
