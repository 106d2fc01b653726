package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.Pass

/**
 * Backend access to the passes of the user's companions, for [CompanionPassManagerImpl].
 */
internal interface CompanionPassAdapter {
    suspend fun getCompanionPasses(companionId: String): Result<List<Pass>>
    suspend fun getCompanionPass(companionId: String, companionPassId: String): Result<Pass>
    suspend fun createCompanionPass(companionId: String, pass: Pass): Result<Pass>
    suspend fun deleteCompanionPass(companionId: String, companionPassId: String): Result<Unit>
}
