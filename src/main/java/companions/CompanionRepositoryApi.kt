package companions

import com.zalririx.companions.domain.model.DraftCompanion
import com.zalririx.companions.domain.model.TravelCompanion
import kotlinx.coroutines.flow.Flow

/** The user's saved companions, as the companion screens read and change them. */
interface CompanionRepositoryApi {
    val companions: Flow<Result<Set<TravelCompanion>>>

    suspend fun deleteCompanion(companionId: String): Result<Unit>

    suspend fun createCompanion(companion: DraftCompanion): Result<TravelCompanion>

    suspend fun updateCompanion(companion: TravelCompanion): Result<TravelCompanion>

    suspend fun getCompanion(companionId: String): Result<TravelCompanion>
}
