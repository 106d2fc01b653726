package app.defaults

import app.coroutine.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatcher is created once and shared by every call.
 */
class DefaultSettings : DispatcherProvider {
    override fun dispatcher(): CoroutineDispatcher = serialDispatcher

    companion object {
        private val serialDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)
    }
}
