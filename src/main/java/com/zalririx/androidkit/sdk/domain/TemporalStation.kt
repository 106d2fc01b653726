/*
 * Pairs an Instant with a station name. The value is converted from the SDK invoice type and
 * parcelled as the instant, through InstantParcelHelper, followed by the name.
 */
package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.sdk.api.domains.Instant

@Keep
data class TemporalStation(
    val at: Instant,
    val stationName: String
) : Parcelable {
    companion object {
        fun fromSdk(sdkTemporalStation: com.zalririx.sdk.api.domains.invoice.TemporalStation) =
            TemporalStation(
                at = sdkTemporalStation.at(),
                stationName = sdkTemporalStation.stationName()
            )

        private class ParcelCreator : Parcelable.Creator<TemporalStation> {
            // Reads in the order writeToParcel writes. stationName is non-null, so a null string
            // in the parcel fails at !! with a NullPointerException.
            override fun createFromParcel(parcel: Parcel): TemporalStation = TemporalStation(
                at = InstantParcelHelper.read(parcel),
                stationName = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<TemporalStation?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TemporalStation> = ParcelCreator()
    }

    override fun describeContents() = 0

    /**
     * JourneyInvoiceItem calls this method and CREATOR directly for its start and end, so any
     * change here must stay symmetrical on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        InstantParcelHelper.write(at, parcel, flags)
        parcel.writeString(stationName)
    }
}
