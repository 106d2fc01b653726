/*
 * Converts each journey station from the domain into the matching UI model, formatting stop names
 * with StopNameFormatter and building accessibility labels from string resources that take the
 * formatted stop and the station id. The caller's withIcon flag matters only for start stations,
 * where it chooses a variant that also carries a route icon and the route name. Icons come from
 * drawableForRoute, the only helper here.
 */
package galnetor.ui.mapper

import android.content.res.Resources
import com.zalririx.common.ui.model.DrawableResUiModel
import com.zalririx.galnetor.R
import com.zalririx.galnetor.domain.model.JourneyRoute
import com.zalririx.galnetor.domain.model.JourneyStation
import com.zalririx.galnetor.ui.model.JourneyStationUiModel
import formatting.StopNameFormatter

/**
 * Maps a domain [JourneyStation] to a [JourneyStationUiModel] for display in an UI.
 */
internal class StationUiMapper(
    private val resources: Resources,
    private val formatter: StopNameFormatter
) {

    /**
     * A null route or any route subtype not listed falls back to the plain white circle; for
     * example, a Ferry route gives the ferry drawable.
     */
    private fun drawableForRoute(route: JourneyRoute?): DrawableResUiModel =
        when (route) {
            is JourneyRoute.Bus -> DrawableResUiModel(R.drawable.bus)
            is JourneyRoute.Ferry -> DrawableResUiModel(R.drawable.ferry)
            is JourneyRoute.Rail -> DrawableResUiModel(R.drawable.train)
            is JourneyRoute.Subway -> DrawableResUiModel(R.drawable.subway)
            is JourneyRoute.Tram -> DrawableResUiModel(R.drawable.tram)
            else -> DrawableResUiModel(R.drawable.circle_white)
        }


    /**
     * The model type depends on the station subtype; withIcon is read only in the Start branch.
     */
    fun toUiModel(station: JourneyStation, withIcon: Boolean) =
        when (station) {
            is JourneyStation.Start -> {
                // The stop is formatted once and reused for both the visible label and the
                // accessibility text.
                val formattedStop = formatter.format(station.stop)
                if (withIcon) {
                    // The route name is appended straight after the resource string with no
                    // separator, so screen readers also hear the transport type.
                    JourneyStationUiModel.StartWithIcon(
                        id = station.id,
                        accessibilityLabel = resources.getString(
                            com.zalririx.common.resources.R.string.AccessibilityGalneTorStartStation,
                            formattedStop,
                            station.id
                        ) + station.route.name,
                        label = formattedStop,
                        imageRes = drawableForRoute(station.route),
                        transportType = station.route.name,
                    )
                } else {
                    JourneyStationUiModel.Start(
                        id = station.id,
                        accessibilityLabel = resources.getString(
                            com.zalririx.common.resources.R.string.AccessibilityGalneTorStartStation,
                            formattedStop,
                            station.id
                        ),
                        label = formattedStop,
                    )
                }
            }

            is JourneyStation.Intermediate -> {
                // Only the current stop goes into the accessibility label; the next stop is shown
                // solely as label2.
                val label1 = formatter.format(station.stop)
                val label2Formatted = formatter.format(station.nextStop)
                JourneyStationUiModel.Intermediate(
                    id = station.id,
                    accessibilityLabel = resources.getString(
                        com.zalririx.common.resources.R.string.AccessibilityGalneTorIntermediateStation,
                        label1,
                        station.id
                    ),
                    label1 = label1,
                    label2 = label2Formatted,
                )
            }

            is JourneyStation.End -> {
                // End stations never get an icon, whatever withIcon says.
                val formattedStop = formatter.format(station.stop)
                JourneyStationUiModel.End(
                    id = station.id,
                    accessibilityLabel = resources.getString(
                        com.zalririx.common.resources.R.string.AccessibilityGalneTorEndStation,
                        formattedStop,
                        station.id
                    ),
                    label = formattedStop
                )
            }
        }
}
