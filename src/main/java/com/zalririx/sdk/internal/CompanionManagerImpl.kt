package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.companion.CompanionPassManager
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Calls go to the backend on Dispatchers.IO; what they create, load, update or delete is written
 * to the local store as well.
 */
internal class CompanionManagerImpl(
    private val localDataSource: CompanionRegistry,
    private val remoteDataSource: CompanionRemoteDataSource,
    override val passManager: CompanionPassManager,
) : CompanionManager {

    override suspend fun createCompanion(draft: CompanionDraft): Result<Companion> =
        withContext(Dispatchers.IO) {
            remoteDataSource.createCompanion(draft).onRight(localDataSource::replaceCompanion).toClientResult()
        }

    override suspend fun deleteCompanion(companionId: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            remoteDataSource.deleteCompanion(companionId).onRight { localDataSource.removeCompanion(companionId) }.toClientResult()
        }

    private suspend fun loadCompanions(): Result<Set<Companion>> =
        withContext(Dispatchers.IO) {
            remoteDataSource.getCompanions().onRight { it.forEach(localDataSource::replaceCompanion) }.toClientResult()
        }

    // Served from the local store; an empty store triggers a load from the backend.
    override val companions: Flow<Result<Set<Companion>>>
        get() = localDataSource.companionsView.onEach { companions ->
            if (companions.isEmpty()) {
                // The loaded companions reach the store, which emits them; the empty set passes on.
                loadCompanions()
            }
        }
            .map { companions -> Result.success(companions.toSet()) }
            .catch {
                // Any upstream error, including a failing load, ends the flow after one final
                // empty set.
                emit(Result.success(emptySet()))
            }

    /**
     * This always asks the backend, unlike the companions flow, which reads the local store first.
     */
    override suspend fun getCompanions(): Result<Set<Companion>> =
        withContext(Dispatchers.IO) { remoteDataSource.getCompanions().toClientResult() }

    override suspend fun getCompanion(companionId: String): Result<Companion> =
        withContext(Dispatchers.IO) { remoteDataSource.getCompanion(companionId).toClientResult() }

    override suspend fun updateCompanion(companionId: String, draft: CompanionDraft): Result<Companion> {
        return withContext(Dispatchers.IO) {
            val result = remoteDataSource.updateCompanion(
                id = companionId,
                draft = draft
            )
            // The local store is updated only on success, and the remote result is
            // returned either way.
            result.onRight(localDataSource::replaceCompanion)
            return@withContext result.toClientResult()
        }

    }
}

/** A backend failure becomes the public exception that the app's onUnknownError also gets. */
internal fun <T> arrow.core.Either<ErrorResponseInternal, T>.toClientResult(): Result<T> =
    fold({ Result.failure(it.toPublicException()) }, { Result.success(it) })
