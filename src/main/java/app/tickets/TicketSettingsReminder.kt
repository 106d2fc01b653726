package app.tickets

import app.prefs.KeyValueStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

/**
 * Whether the user is still to be reminded to set up the ticket settings (class, passes): set
 * once the profile is complete, cleared once the reminder is dismissed. Kept in [store].
 */
class TicketSettingsReminder(private val store: KeyValueStore) {
    private val pending = MutableStateFlow<Boolean?>(null)

    suspend fun remind() = set(true)

    suspend fun disable() = set(false)

    /** The stored flag, read once, then each change. */
    fun getPending(): Flow<Boolean> = flow {
        if (pending.value == null) pending.compareAndSet(null, store.getBoolean(KEY).getOrDefault(false))
        emitAll(pending.filterNotNull())
    }

    private suspend fun set(value: Boolean) {
        store.setBoolean(KEY, value)
        pending.value = value
    }

    private companion object {
        const val KEY = "ticket_settings_reminder_pending"
    }
}
