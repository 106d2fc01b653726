/*
 * Keeps a running count of journeys in a key-value store, adding one on each countJourney call by
 * reading the stored count and writing it back.
 */
package app.journey.feedback

import repository.CountedJourneysRepository
import app.prefs.KeyValueStore

class JourneyCounter(private val preferencesRepository: KeyValueStore) : CountedJourneysRepository {

    override suspend fun countJourney() {
        val countedJourneys = getCountedJourneys() + 1
        preferencesRepository.setInt(COUNTED_JOURNEYS_KEY, countedJourneys)
    }

    /**
     * A missing key returns the default 0, and a failed read also falls back to 0 through
     * getOrDefault.
     */
    override suspend fun getCountedJourneys(): Int =
        preferencesRepository.getInt(COUNTED_JOURNEYS_KEY, DEFAULT_COUNTED_JOURNEYS)
            .getOrDefault(DEFAULT_COUNTED_JOURNEYS)

    companion object {
        private const val COUNTED_JOURNEYS_KEY = "counted_journeys_key"
        private const val DEFAULT_COUNTED_JOURNEYS = 0
    }
}
