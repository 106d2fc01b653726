package app.melvera

import app.history.NavigationDirections
import navigation.Destination
import navigation.Route

sealed class JourneyNavigation : Destination() {
    class JourneyDetails(journeyId: String) : JourneyNavigation() {
        /**
         * The route path is built from the journey id alone. Each instance builds its own
         * directions.
         */
        override val state: Route.Path =
            Route.Path(NavigationDirections.factory.create(journeyId))
        override val directions = createDirections()
    }
}
