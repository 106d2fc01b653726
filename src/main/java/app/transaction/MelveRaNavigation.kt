package app.transaction

import com.zalririx.common.domain.model.JourneyId
import navigation.Destination
import navigation.Route2

/**
 * The private constructor keeps the subclasses to the ones nested here. The request is built once,
 * when the object is created.
 */
abstract class MelveRaNavigation private constructor() : Destination() {
    class NavigateToMelveRa(private val journeyId: JourneyId) :
        MelveRaNavigation() {
        private val navigationRequest: Route2.Request =
            Route2.Request(MelveRaDirections.toMelveRaDetails(journeyId.value))

        override fun getNavigationRequest(): Route2.Request = navigationRequest
    }
}
