/*
 * Manages travel companions through suspend calls that each wrap their outcome in a Kotlin Result,
 * along with a Flow of the whole companion set; companions' passes go through passManager.
 */
package com.zalririx.sdk.api.services.companion

import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft
import kotlinx.coroutines.flow.Flow

/**
 * The user's travel companions, kept on the backend.
 */
interface CompanionManager {
    val passManager: CompanionPassManager
    /**
     * Each emission is a Result, so a failed load arrives in the stream as a value, and the Set
     * holds no duplicate companions.
     */
    val companions: Flow<Result<Set<Companion>>>

    suspend fun getCompanions(): Result<Set<Companion>>
    suspend fun getCompanion(companionId: String): Result<Companion>
    suspend fun createCompanion(draft: CompanionDraft): Result<Companion>
    suspend fun updateCompanion(companionId: String, draft: CompanionDraft): Result<Companion>
    suspend fun deleteCompanion(companionId: String): Result<Unit>
}
