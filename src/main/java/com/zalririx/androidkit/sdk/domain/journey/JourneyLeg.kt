/*
 * Turns REST journey legs into parcelable domain legs and moves them through Parcels.
 * fromSdkJourneyLeg picks the public-transport or non-public-transport mapper by the runtime type
 * of the REST leg. Each subclass owns its own CREATOR, whose read order mirrors its writeToParcel.
 * The leg's type is fixed by the subclass constructor and never written to the parcel, so a reader
 * must already know which subclass it is reading.
 */
package com.zalririx.androidkit.sdk.domain.journey

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg as JourneyLegRest
import com.zalririx.sdk.api.domains.journey.v3.JourneyNonPTLeg as JourneyNonPTLegRest
import com.zalririx.sdk.api.domains.journey.v3.JourneyPTLeg as JourneyPTLegRest

/**
 * Represents a journey leg.
 */
@Keep
sealed class JourneyLeg(
    val type: JourneyType,
) : Parcelable {

    /**
     * Represents a public transport journey leg.
     *
     * @property stations Stations on this journey leg
     */
    @Keep
    data class JourneyPTLeg(
        val stations: List<TimedStation>,
    ) : JourneyLeg(JourneyType.PT) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count goes first so the creator knows how many TimedStation records follow. Each
            // station writes itself inline with no per-item marker.
            parcel.writeInt(stations.size)
            stations.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<JourneyPTLeg> = object : Parcelable.Creator<JourneyPTLeg> {
                override fun createFromParcel(parcel: Parcel): JourneyPTLeg {
                    // repeat reads the count once and then calls TimedStation's creator that many
                    // times, so a count of zero yields an empty list.
                    val stations = buildList<TimedStation> {
                        repeat(parcel.readInt()) {
                            add(
                                TimedStation.CREATOR.createFromParcel(parcel),
                            )
                        }
                    }
                    return JourneyPTLeg(stations)
                }

                override fun newArray(size: Int): Array<JourneyPTLeg?> = arrayOfNulls(size)
            }

            internal fun fromSdkJourneyPTLeg(sdkJourneyPTLeg: JourneyPTLegRest): JourneyPTLeg {
                val stations = sdkJourneyPTLeg.stations
                return JourneyPTLeg(
                    stations.mapIndexed { i, station ->
                        val timedStationType = when (i) {
                            0 -> TimedStationType.PT_START
                            stations.size - 1 -> TimedStationType.PT_END
                            else -> TimedStationType.INTERMEDIATE
                        }

                        TimedStation.fromSdk(station, timedStationType)
                    },
                )
            }
        }
    }

    /**
     * Represents a non-public transport journey leg.
     *
     * @property startTime When the leg started
     * @property endTime When the leg ended
     * @property transportType Transport type within this leg
     */
    @Keep
    data class JourneyNonPTLeg(
        val startTime: Instant,
        val endTime: Instant,
        val transportType: TransportType,
    ) : JourneyLeg(JourneyType.NON_PT) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Start time, end time and the transport type's enum name are written in that order,
            // and the creator reads them in the same order.
            InstantParcelHelper.writeInstant(startTime, parcel, flags)
            InstantParcelHelper.writeInstant(endTime, parcel, flags)
            parcel.writeString(transportType.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<JourneyNonPTLeg> = object : Parcelable.Creator<JourneyNonPTLeg> {
                override fun createFromParcel(parcel: Parcel): JourneyNonPTLeg {
                    return JourneyNonPTLeg(
                        startTime = parcel.run { InstantParcelHelper.read(parcel) },
                        endTime = parcel.run { InstantParcelHelper.read(parcel) },
                        transportType = TransportType.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<JourneyNonPTLeg?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * The instants pass through unchanged, and only the transport type goes through
             * TransportTypeMapper.
             */
            internal fun fromSdkJourneyNonPTLeg(sdkJourneyNonPTLegRest: JourneyNonPTLegRest): JourneyNonPTLeg {
                return JourneyNonPTLeg(
                    sdkJourneyNonPTLegRest.startTime,
                    sdkJourneyNonPTLegRest.endTime,
                    TransportType.TransportTypeMapper.map(sdkJourneyNonPTLegRest.transportType),
                )
            }
        }
    }

    companion object {
        internal fun fromSdkJourneyLeg(sdkJourneyLeg: JourneyLegRest): JourneyLeg {
            // A REST leg that is neither a PT nor a non-PT leg fails here with
            // IllegalArgumentException naming its class. A new REST subtype therefore needs a
            // branch here and a matching domain subclass.
            return when (sdkJourneyLeg) {
                is JourneyPTLegRest -> JourneyPTLeg.fromSdkJourneyPTLeg(sdkJourneyLeg)
                is JourneyNonPTLegRest -> JourneyNonPTLeg.fromSdkJourneyNonPTLeg(sdkJourneyLeg)
                else -> throw IllegalArgumentException("${sdkJourneyLeg::class} journey leg is not supported.")
            }
        }
    }
}
