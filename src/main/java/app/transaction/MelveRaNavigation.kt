/*
 * Navigation event for opening one journey's MelveRa details; its route payload comes from
 * NavigationDirections with the journey id's string value, and the private constructor keeps
 * subclasses nested here.
 */
package app.transaction

import app.history.NavigationDirections
import com.zalririx.common.domain.model.JourneyId
import com.zalririx.common.navigation.Navigation
import com.zalririx.common.navigation.Route

abstract class MelveRaNavigation private constructor() : Navigation() {
    class NavigateToMelveRa(private val journeyId: JourneyId) :
        MelveRaNavigation() {
        override val payload: Route.Payload =
            Route.Payload(NavigationDirections.toMelveRaDetails(journeyId.value))
    }
}
