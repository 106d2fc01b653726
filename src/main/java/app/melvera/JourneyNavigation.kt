package app.melvera

import app.history.NavigationDirections
import com.zalririx.common.navigation.Navigation
import com.zalririx.common.navigation.Route

sealed class JourneyNavigation : Navigation() {
    class JourneyDetails(journeyId: String) : JourneyNavigation() {
        /**
         * The route is built from the journey id alone. Each instance builds its own
         * directions.
         */
        override val payload: Route.Payload =
            Route.Payload(NavigationDirections.toMelveRaDetails(journeyId))
    }
}
