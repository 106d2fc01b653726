/*
 * Adapts a companion manager to the repository API by translating between its data models and
 * domain models through two mappers. Reads arrive as a flow, and each result in it is mapped into
 * a set of travel companions. Each write or single fetch runs on the IO dispatcher and maps the
 * returned data back. Failures pass through as failed Results, because only success values are
 * mapped.
 */
package app.companion3

import app.companion.map.CompanionDomainMapper
import app.companion.map.CompanionDraftMapper
import app.coroutine.DispatcherProvider
import com.zalririx.companions.domain.model.DraftCompanion
import com.zalririx.companions.domain.model.TravelCompanion
import com.zalririx.sdk.api.services.companion.CompanionManager
import companions.CompanionRepositoryApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class CompanionRepository(
    private val companionManager: CompanionManager,
    private val dataDomainMapper: CompanionDomainMapper,
    private val draftCompanionMapper: CompanionDraftMapper,
    private val dispatcherProvider: DispatcherProvider,
) : CompanionRepositoryApi {
    /**
     * The mapped list becomes a set, so entries equal under TravelCompanion equality collapse to
     * one, and an empty list gives an empty set.
     */
    override val companions: Flow<Result<Set<TravelCompanion>>> =
        companionManager.companions.map { result ->
            result.map { dataDomainMapper.toTravelCompanions(it).toSet() }
        }

    override suspend fun deleteCompanion(companionId: String): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            companionManager.deleteCompanion(companionId)
        }
    }

    override suspend fun createCompanion(companion: DraftCompanion): Result<TravelCompanion> {
        return withContext(dispatcherProvider.io()) {
            // The draft conversion sits inside withContext, so it also runs on the IO dispatcher.
            val data = draftCompanionMapper.toCompanionDraft(companion)
            companionManager.createCompanion(data).map {
                dataDomainMapper.toTravelCompanion(it)
            }
        }
    }

    override suspend fun updateCompanion(companion: TravelCompanion): Result<TravelCompanion> {
        return withContext(dispatcherProvider.io()) {
            val data = draftCompanionMapper.toTravelCompanionDraft(companion)
            // The target id is read from companion.id.value and passed alongside the mapped draft.
            companionManager.updateCompanion(companion.id.value, data).map {
                dataDomainMapper.toTravelCompanion(it)
            }
        }
    }

    override suspend fun getCompanion(companionId: String): Result<TravelCompanion> {
        return withContext(dispatcherProvider.io()) {
            companionManager.getCompanion(companionId).map {
                dataDomainMapper.toTravelCompanion(it)
            }
        }
    }
}
