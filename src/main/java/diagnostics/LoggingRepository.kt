package diagnostics

import app.prefs.KeyValueStore

/** Whether the first journey's community has been logged already: [flush] records that it has, so it is logged once. */
class LoggingRepository(private val keyValueStore: KeyValueStore) {
    suspend fun isLoggingEnabled(): Boolean = keyValueStore.getBoolean(KEY).getOrDefault(false)

    suspend fun flush() {
        keyValueStore.setBoolean(KEY, true)
    }

    private companion object {
        const val KEY = "first_journey_community_logged"
    }
}
