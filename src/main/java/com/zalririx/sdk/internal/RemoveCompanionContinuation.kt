/*
 * A suspendable call that removes a companion on the server and, only when that succeeds, updates
 * the local companion store.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class RemoveCompanionContinuation(
    private val companionRepository: CompanionRepository,
    private val companionId: String,
) : suspend (CoroutineScope) -> Result<Unit> {

    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        val response = companionRepository.companionHttpAdapter.removeCompanion(companionId)
        // On success, drop the removed companion from the locally held set
        response.onRight {
            companionRepository.companionStore.companions.update { companions ->
                companions.filter { it.id != companionId }.toSet()
            }
        }
        // The either-style response is turned into a Result; on failure the local set is left
        // untouched.
        return response.toResult()
    }
}
