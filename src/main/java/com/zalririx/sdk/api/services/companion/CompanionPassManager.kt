/*
 * Lists, reads, creates and deletes a companion's passes. Every call is suspend, takes the
 * companionId and returns a Kotlin Result.
 */
package com.zalririx.sdk.api.services.companion

import com.zalririx.sdk.api.domains.pass.Pass

/**
 * The passes of the user's travel companions.
 */
interface CompanionPassManager {
    suspend fun getCompanionPasses(companionId: String): Result<List<Pass>>
    suspend fun getCompanionPass(companionId: String, companionPassId: String): Result<Pass>
    suspend fun createCompanionPass(companionId: String, pass: Pass): Result<Pass>
    suspend fun deleteCompanionPass(companionId: String, companionPassId: String): Result<Unit>
}
