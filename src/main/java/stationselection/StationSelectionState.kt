package stationselection

/** What station selection starts with: the stations of the given communities, no search text yet. */
class StationSelectionState(private val communityIds: Array<String>) {
    fun stations(): Array<String> = communityIds

    fun filter(): String = ""
}
