/*
 * Wraps an SDK journey invoice item as an Android Parcelable value. fromSdk copies the SDK getters
 * and converts the start and end stations and the ticket settings through their own fromSdk.
 * writeToParcel and ParcelCreator handle the same six fields, and the nested values go through the
 * TemporalStation and TicketSettings creators. The creator must read the fields in exactly the
 * order writeToParcel writes them.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.InvoiceItem

@Keep
data class JourneyInvoiceItem(
    override val amount: Money,
    val journeyId: String,
    val journeyPrice: Money?,
    val start: TemporalStation,
    val end: TemporalStation,
    val ticketOptions: TicketSettings
) : InvoiceItemLike {
    /**
     * Fixed for every instance and declared outside the constructor, so it is neither written to
     * nor read from the parcel and is left out of the data class equals and copy.
     */
    override val type = InvoiceItem.Type.JOURNEY

    companion object {
        fun fromSdk(
            sdkInvoiceItem: com.zalririx.sdk.api.domains.invoice.JourneyInvoiceItem
        ) : JourneyInvoiceItem =
            JourneyInvoiceItem(
                amount = sdkInvoiceItem.amount(),
                journeyId = sdkInvoiceItem.journeyId(),
                journeyPrice = sdkInvoiceItem.journeyPrice(),
                start = TemporalStation.fromSdk(sdkInvoiceItem.start()),
                end = TemporalStation.fromSdk(sdkInvoiceItem.end()),
                ticketOptions = TicketSettings.fromSdk(sdkInvoiceItem.ticketOptions()),
            )

        private class ParcelCreator : Parcelable.Creator<JourneyInvoiceItem> {
            // Reads amount, journeyId, journeyPrice, start, end and ticketOptions in the order
            // writeToParcel writes them. Swapping any two steps would misread every field after
            // them. A null journeyId in the parcel fails at !! with a NullPointerException.
            override fun createFromParcel(parcel: Parcel): JourneyInvoiceItem =
                JourneyInvoiceItem(
                    amount = MoneyParceler.read(parcel),
                    journeyId = parcel.readString()!!,
                    journeyPrice = MoneyParceler.read(parcel),
                    start = TemporalStation.CREATOR.createFromParcel(parcel),
                    end = TemporalStation.CREATOR.createFromParcel(parcel),
                    ticketOptions = TicketSettings.CREATOR.createFromParcel(parcel),
                )

            override fun newArray(size: Int): Array<JourneyInvoiceItem?> = arrayOfNulls(size)
        }

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyInvoiceItem> = ParcelCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        MoneyParceler.write(amount, parcel, flags)
        parcel.writeString(journeyId)
        MoneyParceler.write(journeyPrice, parcel, flags)
        start.writeToParcel(parcel, flags)
        end.writeToParcel(parcel, flags)
        ticketOptions.writeToParcel(parcel, flags)
    }
}
