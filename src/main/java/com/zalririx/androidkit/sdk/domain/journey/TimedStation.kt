/*
 * Models a station stop with optional arrival and departure instants and a TimedStationType, built
 * from the SDK's timed station and passed through parcels. Instants go through
 * InstantParcelHelper, and the creator reads the fields back in the order they are written: name,
 * arrival, departure, type.
 */
package com.zalririx.androidkit.sdk.domain.journey

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.TimedStation as FQTimedStation

@Keep
data class TimedStation(
    val name: String,
    val arriveAt: Instant?,
    val departAt: Instant?,
    val type: TimedStationType,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            InstantParcelHelper.writeInstant(arriveAt, this, flags)
            InstantParcelHelper.writeInstant(departAt, this, flags)
            // The enum travels as its constant name, so renaming a TimedStationType constant makes
            // valueOf throw when reading parcels written with the old name.
            writeString(type.name)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TimedStation> = TimedStationCreator()


        /**
         * The type comes from the caller, not from the SDK object.
         */
        fun fromSdk(sdkTimedStation: FQTimedStation, type: TimedStationType) =
            TimedStation(
                name = sdkTimedStation.stationName,
                arriveAt = sdkTimedStation.arriveAt,
                departAt = sdkTimedStation.departAt,
                type = type,
            )

        private class TimedStationCreator : Parcelable.Creator<TimedStation> {
            override fun createFromParcel(parcel: Parcel): TimedStation = TimedStation(
                name = parcel.readString()!!,
                arriveAt = InstantParcelHelper.readInstant(parcel),
                departAt = InstantParcelHelper.readInstant(parcel),
                type = TimedStationType.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<TimedStation?> = arrayOfNulls(size)
        }
    }
}
