/*
 * Carries how and when a journey's checkout happened as a parcelable value, copied field by field
 * from the SDK JourneyCheckout by fromCheckout. writeToParcel writes reason, timestamp and
 * tracker-closed time in that order, and createFromParcel reads them back in the same order
 * through the same helpers, so the two sides must change together.
 */
package com.zalririx.androidkit.sdk.domain.journey

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.androidkit.sdk.domain.ReasonParceler
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckout
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason

@Keep
data class JourneyDataCheckOut(
    @Keep val reason: JourneyCheckoutReason,
    val timestamp: Instant,
    val trackerClosedAt: Instant?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            ReasonParceler.write(reason, this, flags)
            InstantParcelHelper.write(timestamp, this, flags)
            // The tracker-closed time is nullable, so this call passes the helper a possibly null
            // value, unlike the required timestamp before it.
            InstantParcelHelper.write(trackerClosedAt, this, flags)
        }
    }

    companion object {
        internal fun fromCheckout(journeyV3Checkout: JourneyCheckout) = JourneyDataCheckOut(
            journeyV3Checkout.reason,
            journeyV3Checkout.timestamp,
            journeyV3Checkout.trackerClosedAt
        )

        @JvmField
        val CREATOR: Parcelable.Creator<JourneyDataCheckOut> = object :
            Parcelable.Creator<JourneyDataCheckOut> {
            override fun createFromParcel(parcel: Parcel): JourneyDataCheckOut {
                return parcel.run {
                    // Named arguments make the mapping readable, but the reads still run top to
                    // bottom, so their order must match the write order in writeToParcel.
                    JourneyDataCheckOut(
                        reason = ReasonParceler.read(this),
                        timestamp = InstantParcelHelper.read(this),
                        trackerClosedAt = InstantParcelHelper.read(this)
                    )
                }
            }

            override fun newArray(size: Int): Array<JourneyDataCheckOut?> {
                return arrayOfNulls(size)
            }
        }
    }
}
