package app.passes

import app.repository.RouteRepositoryImpl

/** Fetches the tariff from the repository. */
class TariffFetcher(
    private val tariffRepository: RouteRepositoryImpl
) {
    /**
     * Result and errors come straight from the repository.
     */
    suspend fun fetchTariff() = tariffRepository.fetchTariff()
}
