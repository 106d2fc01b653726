/*
 * Fetches the signup response for refId and companionPassId through the repository's adapter and
 * converts it with toResult.
 */
package com.zalririx.sdk.internal

internal class ResultFetchAction(
    private val repository: CompanionPassManagerImpl,
    private val refId: String,
    private val companionPassId: String
) {
    suspend fun invoke(): kotlin.Result<SignupResponse> =
        repository.adapter.fetch(refId, companionPassId).toResult()
}
