/*
 * Creates a companion through the remote data source. When response.b() holds, the Right's value
 * is cast to Companion and saved locally. The raw response is then passed to ErrorMapper.map in
 * every case.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft

internal suspend fun companionCreate(
    companionRepository: CompanionManagerImpl,
    draft: CompanionDraft
): Result<Any> {
    val remoteDataSource = companionRepository.remoteDataSource
    val response = remoteDataSource.createCompanion(draft)
    if (response.b()) {
        val companion = (response as arrow.core.Either.Right<*>).value as Companion
        companionRepository.localDataSource.save(companion)
    }
    return ErrorMapper.map(response)
}
