/*
 * Holds one journey as a parcelable value built from the SDK's JourneyV3 model. fromJourneyV3 maps
 * each SDK field into a domain type, and the constructor then derives flags from the client option
 * strings and station lists from the public transport legs. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because the parcel carries no
 * field names; nested types parcel themselves in turn. Only constructor arguments travel through
 * the parcel, so the derived properties are computed again when an instance is unparceled.
 */
package com.zalririx.androidkit.sdk.domain.journey

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalririx.androidkit.sdk.domain.TicketSettings
import com.zalririx.androidkit.sdk.domain.InstantParcelHelper
import com.zalririx.androidkit.sdk.domain.MoneyParceler
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3

@Keep
data class JourneyData(
    val id: String,
    val community: JourneyCommunity,
    val price: Money?, // Price can be null
    val rawPrice: Money?,
    val currency: String?,
    val checkInDate: Instant,
    val ticketSettings: TicketSettings,
    val supportPartnerId: String?,
    val checkOut: JourneyDataCheckOut,
    val paymentProfile: JourneyPaymentProfile?,
    val legs: List<JourneyLeg>,
    private val clientOptions: List<String>
) : Parcelable {

    /**
     * True when the client options contain the help-center reporting option; like the other
     * initialized properties, it is computed once at construction.
     */
    val disableHelpCenterFeedback: Boolean =
        clientOptions.contains(DISABLE_REPORTING_JOURNEY_ISSUES_THROUGH_HELP_CENTER)

    /**
     * Controls whether the intermediate stations are shown in addition
     * to the start and exit stations.
     */
    val shouldShowIntermediateStations: Boolean =
        clientOptions.contains(SHOW_INTERMEDIATE_JOURNEY_STOPS)

    /**
     * Keeps only public transport legs, in their original order, so the station properties below
     * never see non-PT legs.
     */
    val publicTransportLegs: Array<JourneyLeg.JourneyPTLeg> =
        legs.filterIsInstance<JourneyLeg.JourneyPTLeg>().toTypedArray()

    /**
     * Concatenates the stations of every PT leg in leg order, including intermediate ones; the
     * list is empty when there are no PT legs.
     */
    val allStations: List<TimedStation> =
        publicTransportLegs.flatMap {
            it.stations
        }

    val legStartEndStations: List<TimedStation> =
        publicTransportLegs.flatMap { leg ->
            leg.stations.filter {
                // For a leg with stations A (start), B (intermediate) and C (exit), only A and C
                // are kept; two such legs give A, C, D, F in sequence.
                it.type != TimedStationType.INTERMEDIATE
            }
        }

    /**
     * @return the first station of the first public transport leg
     * or null if no public transport legs exist.
     */
    val startStation: TimedStation? = publicTransportLegs.firstOrNull()?.stations?.firstOrNull()

    /**
     * @return the last station of the last public transport leg
     * or null if no public transport legs exist.
     */
    val endStation: TimedStation? = publicTransportLegs.lastOrNull()?.stations?.lastOrNull()

    /**
     * Recomputed on each read from the full leg list, including non-PT legs; an empty list gives
     * false, because null never equals NON_PT.
     */
    val endsWithNonPTLeg: Boolean
        get() = legs.lastOrNull()?.type == JourneyType.NON_PT

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            community.writeToParcel(this, flags)
            MoneyParceler.write(price, this, flags)
            MoneyParceler.write(rawPrice, this, flags)
            writeString(currency)
            InstantParcelHelper.write(checkInDate, this, flags)
            ticketSettings.writeToParcel(this, flags)
            writeString(supportPartnerId)
            checkOut.writeToParcel(this, flags)
            // A 0 or 1 marker precedes the profile so the reader knows whether a profile follows;
            // createFromParcel checks the same marker.
            paymentProfile.also {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
            // The count is written first so the reader loops exactly that many times over the
            // legs.
            writeInt(legs.size)
            legs.forEach {
                writeParcelable(it, flags)
            }
            writeStringList(clientOptions)
        }
    }

    companion object {
        private const val DISABLE_REPORTING_JOURNEY_ISSUES_THROUGH_HELP_CENTER =
            "disableReportingJourneyIssuesThroughHelpCenter"
        private const val SHOW_INTERMEDIATE_JOURNEY_STOPS = "showIntermediateJourneyStops"

        /**
         * The price uses finalPrice when it is present and falls back to the plain price; if both
         * are null, the journey has a null price.
         */
        internal fun fromJourneyV3(journeyV3: JourneyV3) =
            JourneyData(
                id = journeyV3.id,
                community = journeyV3.community.let { JourneyCommunity.fromJourneyV3(it) },
                price = journeyV3.priceInfo.run { finalPrice ?: price },
                rawPrice = journeyV3.priceInfo.rawPrice,
                currency = journeyV3.priceInfo.currency,
                checkInDate = journeyV3.checkin.timestamp,
                checkOut = journeyV3.checkout.let { JourneyDataCheckOut.fromCheckout(it) },
                ticketSettings = journeyV3.ticketOptions.let { TicketSettings.fromSdk(it) },
                supportPartnerId = journeyV3.supportPartnerId,
                legs = journeyV3.legs.map {
                    JourneyLeg.fromSdkJourneyLeg(it)
                },
                paymentProfile = journeyV3.paymentProfile?.let { JourneyPaymentProfile.fromSdkPaymentProfile(it) },
                clientOptions = journeyV3.clientOptions
            )

        @JvmField
        val CREATOR: Parcelable.Creator<JourneyData> = object : Parcelable.Creator<JourneyData> {
            override fun createFromParcel(parcel: Parcel): JourneyData {
                return parcel.run {
                    // Arguments are positional and each read consumes the parcel, so they must
                    // follow the writeToParcel order exactly; one read out of place misaligns
                    // every later field.
                    JourneyData(
                        readString() as String,
                        JourneyCommunity.CREATOR.createFromParcel(parcel),
                        MoneyParceler.read(parcel),
                        MoneyParceler.read(parcel),
                        readString(),
                        InstantParcelHelper.read(this),
                        TicketSettings.CREATOR.createFromParcel(this),
                        readString(),
                        JourneyDataCheckOut.CREATOR.createFromParcel(this),
                        (if (readInt() == 0)
                            null
                        else
                            JourneyPaymentProfile.CREATOR.createFromParcel(this)),
                        readInt().let { size ->
                            ArrayList<JourneyLeg?>(size).apply {
                                // Reads as many legs as the count written before them, using this
                                // class's class loader to resolve the concrete leg type.
                                repeat(size) {
                                    add(readParcelable<JourneyLeg>(JourneyData::class.java.classLoader))
                                }
                            }
                        } as List<JourneyLeg>,
                        createStringArrayList() as List<String>
                    )
                }
            }

            override fun newArray(size: Int): Array<JourneyData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
