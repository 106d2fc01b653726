/*
 * Converts an SDK station into the domain Station, copying id and name, reading the GeoJSON
 * coordinate pair into a position and collecting community ids into a set.
 */
package app.tracking

import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.GeoPosition
import com.zalririx.common.domain.model.Station
import com.zalririx.common.domain.model.StationId

class StationMapper {

    /**
     * coordinates() needs at least two entries, and repeated community ids collapse in the set.
     */
    fun convertStation(sdkStation: com.zalririx.sdk.api.domains.Station): Station {
        return Station(
            id = StationId(sdkStation.id()),
            name = sdkStation.name(),
            // GeoJSON coordinates are ordered longitude, latitude
            position = GeoPosition(
                latitude = sdkStation.location().coordinates()[1],
                longitude = sdkStation.location().coordinates()[0],
            ),
            communities = sdkStation.communities().map { CommunityId(it.value()) }.toSet(),
        )
    }
}
