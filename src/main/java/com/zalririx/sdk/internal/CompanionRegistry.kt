package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Repository of trip companions.
 */
internal class CompanionRegistry {
    private val companions = MutableStateFlow<Set<Companion>>(emptySet())
    /**
     * This is a read-only view. Writes go through replaceCompanion.
     */
    val companionsView: StateFlow<Set<Companion>> = companions

    /**
     * update may rerun its lambda after a concurrent change, so the lambda must stay free of side
     * effects.
     */
    fun replaceCompanion(companion: Companion) {
        // Drops any companion with the same id before adding the given one.
        companions.update {
            it.filter { it.id != companion.id }.toMutableSet().also { it.add(companion) }
        }
    }

    /** Removing an id that is not held leaves the set unchanged. */
    fun removeCompanion(companionId: String) {
        companions.update { set -> set.filter { it.id != companionId }.toSet() }
    }
}
