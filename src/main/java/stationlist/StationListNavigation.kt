package stationlist

import navigation.Destination

/** What the station list asks of its screen. */
sealed class StationListNavigation : Destination() {
    /** A station was chosen: the selection screen closes. */
    object Finished : StationListNavigation()
}
