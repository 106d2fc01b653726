/*
 * Returns the first fetched tariff whose id is exactly "T-CH-swisspass", or null when none matches
 * or the fetch fails.
 */
package ticket

import app.repository.RouteRepositoryImpl
import com.zalririx.common.domain.model.Tariff

class SwisspassTariffFinder(
    private val tariffRepository: RouteRepositoryImpl
) {
    suspend fun findSwisspassTariff(): Tariff? {
        return tariffRepository.fetchAllTariffs()
            .getOrNull()
            ?.firstOrNull { it.id.value == "T-CH-swisspass" }
    }
}
