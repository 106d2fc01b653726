package com.zalririx.pass.ui

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.pass.R
import com.zalririx.pass.ui.model.PassHolderUiModel

/** The way into the choice of a pass among a region's tariffs. */
object RegionNavigation {
    object Directions {
        /** The tariffs of [community] (all tariffs when null) for [holder] to pick a pass from. */
        fun toRegionSelection(holder: PassHolderUiModel, community: CommunityId?): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.travelcardSelectionFragment
            override val arguments = bundleOf("passHolder" to holder, "communityId" to community?.value)
        }
    }
}
