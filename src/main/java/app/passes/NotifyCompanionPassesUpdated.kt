package app.passes

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Tells whoever shows a companion's passes that they changed: the companion's id, once per change. */
class NotifyCompanionPassesUpdated {
    private val changes = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val updates: SharedFlow<String> get() = changes

    fun update(companionId: String) {
        changes.tryEmit(companionId)
    }
}
