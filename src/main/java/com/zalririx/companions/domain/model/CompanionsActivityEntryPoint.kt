package com.zalririx.companions.domain.model

import com.zalririx.common.domain.model.CompanionType
import java.io.Serializable

/** Where the companions screen opens: the list, the selection sheet, or a new companion's details. */
sealed class CompanionsActivityEntryPoint : Serializable {
    object List : CompanionsActivityEntryPoint() {
        private fun readResolve(): Any = List
    }

    object CompanionSelection : CompanionsActivityEntryPoint() {
        private fun readResolve(): Any = CompanionSelection
    }

    data class CompanionCreation(val companionType: CompanionType) : CompanionsActivityEntryPoint()
}
