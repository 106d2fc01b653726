/*
 * Launches six sibling coroutines in the given scope, each running one state collector against the
 * fragment. The passes list and add-button collectors also receive the list view. invoke returns
 * as soon as all are launched, and cancelling the scope cancels them together.
 */
package com.zalririx.companions.ui.details

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.zalririx.pass.ui.created.TravelPassesListView

class SelectionLauncher(
    private val fragment: CompanionDetailsFragment,
    private val travelPassesListView: TravelPassesListView
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Each collector gets its own launch, so one that suspends indefinitely cannot hold up the
        // collectors after it.
        scope.launch {
            TravelCompanionStateCoroutine(fragment)()
        }

        scope.launch {
            PassesListStateCoroutine(fragment, travelPassesListView)()
        }

        scope.launch {
            AddButtonStateCoroutine(fragment, travelPassesListView)()
        }

        scope.launch {
            DeletionStateCoroutine(fragment)()
        }

        scope.launch {
            CanDeleteStateCoroutine(fragment)()
        }

        scope.launch {
            CommunityStateCollector(fragment)()
        }
    }
}
