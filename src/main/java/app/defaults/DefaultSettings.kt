package app.defaults

import app.coroutine.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatcher expression is evaluated on every call, not cached here.
 */
class DefaultSettings : DispatcherProvider {
    override fun dispatcher(): CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    companion object
}
