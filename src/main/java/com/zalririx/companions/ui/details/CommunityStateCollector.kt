/*
 * Forwards each value emitted by the fragment's community state flow to showCommunityState,
 * suspending while the collection runs.
 */
package com.zalririx.companions.ui.details

class CommunityStateCollector(
    private val fragment: CompanionDetailsFragment
) {
    suspend operator fun invoke() {
        fragment.communityViewModel.communityState.collect {
            fragment.showCommunityState(it)
        }
    }
}
