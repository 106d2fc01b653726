/*
 * Fetches through the repository's adapter with both keys; ErrorMapper turns that into a
 * Result<String>.
 */
package com.zalririx.sdk.internal

internal suspend fun callService(
    repository: CompanionPassManagerImpl,
    primaryKey: String,
    secondaryKey: String
): Result<String> {
    return ErrorMapper.map(repository.adapter.fetch(primaryKey, secondaryKey))
}
