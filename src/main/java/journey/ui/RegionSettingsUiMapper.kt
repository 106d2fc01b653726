/*
 * Builds the region settings view model from a JourneyState, with one private helper for each
 * model field. Each helper switches on the three JourneyState cases, and JourneyStateNone yields
 * empty text, hidden views and the gray icon. Only the counted state can turn the icon red or show
 * the badge, and that happens when one of its counts is above one. The Resources passed in at
 * construction resolve the accessibility strings.
 */
package journey.ui

import android.content.res.Resources
import app.ui.ChargeInfoMapper
import com.zalririx.androidkit.travel.region.model.RegionSettingsUiModel
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R
import journey.JourneyState
import journey.StationInfo

class RegionSettingsUiMapper(private val resources: Resources) {
    /**
     * The arguments are positional, so their order must match the RegionSettingsUiModel
     * constructor.
     */
    fun toUiModel(data: JourneyState) =
        RegionSettingsUiModel(
            title(data),
            subtitleVisibility(data),
            stationName(data),
            iconColor(data),
            badgeVisibility(data),
            accessibilityLabel(data)
        )


    private fun title(data: JourneyState) = when (data) {
        is JourneyState.JourneyStateCounted -> data.stationName
        is JourneyState.JourneyStateSelected -> data.stationName
        JourneyState.JourneyStateNone -> ""
    }

    private fun subtitleVisibility(data: JourneyState) =
        ChargeInfoMapper.toVisibility(isMultipleStations(data))

    /**
     * Despite its name, this supplies the community's name, not the station's name.
     */
    private fun stationName(data: JourneyState) =
        when (data) {
            is JourneyState.JourneyStateSelected -> data.community.name
            is JourneyState.JourneyStateCounted -> data.community.name
            JourneyState.JourneyStateNone -> ""
    }

    /**
     * The icon is red only for a counted state with more than one station: a stationCount of 2
     * gives red, while 1 or any non-counted state gives grayscale.
     */
    private fun iconColor(data: JourneyState) =
        if (data is JourneyState.JourneyStateCounted && isMultipleStations(data))
                             R.color.zalririx_red
        else R.color.grayscale_040

    /**
     * The badge shows only for a counted state with more than one destination or more than one
     * station, and every other state hides it.
     */
    private fun badgeVisibility(data: JourneyState) =
        ChargeInfoMapper.toVisibility(
            (data as? JourneyState.JourneyStateCounted)?.let { hasMultipleDestinations(it) || isMultipleStations(it)} ?: false)

    /**
     * A counted state puts "station, community" into the change-station label, while a selected
     * state prefixes the journey-from title, giving title + " " + "station, community".
     */
    private fun accessibilityLabel(data: JourneyState) =
        if (data is JourneyState.JourneyStateCounted)
             resources.getString(AppResourceIds.string.ChangeStationButtonAccessibilityLabel, formatNearbyStationsLabel(data))
        else if (data is JourneyState.JourneyStateSelected)
             resources.getString(AppResourceIds.string.JourneyFromTitle) + " " + formatStartLabel(data)
        else ""

    private fun isMultipleStations(data: JourneyState): Boolean {
        // The type check sits inside this helper so that callers can pass any JourneyState and get
        // false for the other cases.
        return data is JourneyState.JourneyStateCounted && data.stationCount > 1
    }

    private fun communityName(station: StationInfo) =
        station.community.name

    /**
     * Joins station and community with ", ", so "A" and "B" give "A, B".
     */
    private fun formatStartLabel(data: JourneyState.JourneyStateSelected) =
        listOf(
            data.stationName,
            communityName(data)
        ).joinToString(", ")

    private fun formatNearbyStationsLabel(state: JourneyState.JourneyStateCounted) =
        listOf(
            state.stationName,
            communityName(state)
        ).joinToString(", ")

    private fun hasMultipleDestinations(state: JourneyState): Boolean {
        // A non-counted state yields false, so a destinationCount of 1 or less and the other
        // states both leave the badge to the station check.
        return (state as? JourneyState.JourneyStateCounted)?.let { it.destinationCount > 1} ?: false
    }

}
