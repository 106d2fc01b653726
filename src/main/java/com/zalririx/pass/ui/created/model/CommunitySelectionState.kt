package com.zalririx.pass.ui.created.model

import com.zalririx.common.domain.model.Community

/** Where adding a pass stands on the pass holder's community: found, to be chosen, or not asked yet. */
sealed class CommunitySelectionState {
    data class CommunityFound(val community: Community) : CommunitySelectionState()

    object CommunityNotFound : CommunitySelectionState()

    object Unknown : CommunitySelectionState()
}
