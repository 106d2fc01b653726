package com.zalririx.companions.ui.selection

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.zalririx.companions.R
import com.zalririx.companions.domain.model.CompanionsActivityEntryPoint

/** Where the companion screens lead. */
object CompanionNavigation {
    /** The details of a new companion of the entry point's type. */
    fun toCreateCompanion(entryPoint: CompanionsActivityEntryPoint.CompanionCreation): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.toCompanionDetailsFragment
        override val arguments = bundleOf("companionId" to null, "companionType" to entryPoint.companionType)
    }
}
