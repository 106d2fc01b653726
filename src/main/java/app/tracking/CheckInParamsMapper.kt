/*
 * Builds the SDK check-in parameters from the domain CheckInParameters through toCheckInParams,
 * the only public method. The station is wrapped in an adapter that answers the SDK Station
 * interface from the domain station. The class level is matched to the SDK enum by name, and each
 * traveller draft is mapped by kind, with one-time travellers reduced to a type string. No state
 * is kept between calls.
 */
package app.tracking

import com.zalririx.common.domain.model.CheckInParameters
import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.common.domain.model.Station
import com.zalririx.common.domain.model.TravelerDraft
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Station as ZalririxStation
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams as ZalririxCheckInParams
import com.zalririx.sdk.api.services.tracking.domain.CommunityId as ZalririxCommunityId
import com.zalririx.sdk.api.services.tracking.domain.TravellerDraft

class CheckInParamsMapper {
    /**
     * Each accessor reads the wrapped station when called, so no copy is made. location passes
     * longitude before latitude, the GeoJSON order that StationMapper reads back as coordinates[0]
     * and coordinates[1].
     */
    private class CheckInStationAdapter(private val station: Station) : ZalririxStation {
        override fun communities() = station.communities.map { it.value }.map { ZalririxCommunityId.create(it) }
        override fun id() = station.id.value
        override fun location() = GeoJsonPoint.create(station.position.longitude, station.position.latitude)
        override fun name() = station.name
    }

    private fun toCheckInStation(station: Station): ZalririxStation = CheckInStationAdapter(station)

    private fun convertTravelerDrafts(flows: List<TravelerDraft>): List<TravellerDraft> {
        return flows.map { flow ->
            when (flow) {
                is TravelerDraft.Bike -> TravellerDraft.Bike(flow.id.value)
                is TravelerDraft.Dog -> TravellerDraft.Dog(flow.id.value)
                is TravelerDraft.Human -> TravellerDraft.Human(flow.id.value)
                // User is a single object, so it is matched by equality. The when has no else, so
                // a new TravelerDraft kind fails compilation here.
                TravelerDraft.User -> TravellerDraft.User
                is TravelerDraft.OneTime -> TravellerDraft.OneTime(flow.travelerType.rawType)
            }
        }
    }

    /** The backend's external type of a one-time traveller kind, as the community's companion settings name it. */
    private val OneTimeTravelerType.rawType: String
        get() = when (this) {
            is OneTimeTravelerType.Adult -> "rkrpAdult"
            is OneTimeTravelerType.Child -> "rkrpChild"
            is OneTimeTravelerType.Bike -> "rkrpBike"
            is OneTimeTravelerType.Dog -> "rkrpDog"
            is OneTimeTravelerType.Unknown -> rawType
        }

    /**
     * Goes through the enum's name: a domain level whose toString is not an SDK ClassLevel
     * constant name makes valueOf throw IllegalArgumentException.
     */
    private fun toTicketSettings(parameters: CheckInParameters): TicketSettings {
        return TicketSettings.create(ClassLevel.valueOf(parameters.ticketSettings.classLevel.toString()))
    }

    fun toCheckInParams(checkInParameters: CheckInParameters): ZalririxCheckInParams {
        return ZalririxCheckInParams(
            ZalririxCommunityId.create(checkInParameters.communityCode),
            toCheckInStation(checkInParameters.station),
            toTicketSettings(checkInParameters),
            checkInParameters.isMitaVioEnabled,
            null,
            convertTravelerDrafts(checkInParameters.others),
        )
    }
}
