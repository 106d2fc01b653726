package repository

/** How many journeys the user has completed on this device. */
interface CountedJourneysRepository {
    suspend fun countJourney()

    suspend fun getCountedJourneys(): Int
}
