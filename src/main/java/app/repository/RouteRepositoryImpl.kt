package app.repository

import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.Tariff

/** The tariffs passes are bought on; [ProxyRepository] implements it. */
interface RouteRepositoryImpl {
    /** The tariffs of every community. */
    suspend fun fetchAllTariffs(): Result<List<Tariff>>

    /** The tariffs of [communityId]. */
    suspend fun fetchTariffs(communityId: CommunityId): Result<List<Tariff>>
}
