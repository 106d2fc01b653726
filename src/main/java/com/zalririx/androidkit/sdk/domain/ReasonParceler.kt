package com.zalririx.androidkit.sdk.domain

import android.os.Parcel
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason

/**
 * Writes a [JourneyCheckoutReason] to a parcel by its constant name.
 */
object ReasonParceler {
    fun write(reason: JourneyCheckoutReason, parcel: Parcel, flags: Int) = parcel.writeString(reason.name)

    fun read(parcel: Parcel): JourneyCheckoutReason = JourneyCheckoutReason.valueOf(parcel.readString()!!)
}
