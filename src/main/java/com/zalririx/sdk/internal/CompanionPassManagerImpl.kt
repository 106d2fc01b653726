/*
 * Exposes companion pass create, delete, read and list operations as suspend functions that move
 * each call onto the IO dispatcher and return the adapter's Result unchanged.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.services.companion.CompanionPassManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of CompanionPassManager interface methods.
 */
internal class CompanionPassManagerImpl(val adapter: CompanionPassAdapter): CompanionPassManager {

  override suspend fun createCompanionPass(
    companionId: String,
    pass: Pass
  ): Result<Pass> {
    // Switching to Dispatchers.IO keeps the adapter's work off the caller's thread, so a caller on
    // the main dispatcher is not blocked, and execution resumes in the caller's context
    // afterwards.
    return withContext(Dispatchers.IO) {
      adapter.createCompanionPass(companionId, pass)
    }
  }

  override suspend fun deleteCompanionPass(
    companionId: String,
    companionPassId: String
  ): Result<Unit> {
    return withContext(Dispatchers.IO) {
      adapter.deleteCompanionPass(companionId, companionPassId)
    }
  }

  override suspend fun getCompanionPass(
    companionId: String,
    companionPassId: String
  ): Result<Pass> {
    return withContext(Dispatchers.IO) {
      adapter.getCompanionPass(companionId, companionPassId)
    }
  }

  override suspend fun getCompanionPasses(companionId: String): Result<List<Pass>> {
    return withContext(Dispatchers.IO) {
      adapter.getCompanionPasses(companionId)
    }
  }
}
