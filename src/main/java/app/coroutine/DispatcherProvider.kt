package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Hands out the dispatcher that blocking work runs on; callers read it as io, io(),
 * ioDispatcher or ioDispatcher().
 */
interface DispatcherProvider {
    fun dispatcher(): CoroutineDispatcher

    fun io(): CoroutineDispatcher = dispatcher()

    val io: CoroutineDispatcher get() = dispatcher()

    fun ioDispatcher(): CoroutineDispatcher = dispatcher()

    val ioDispatcher: CoroutineDispatcher get() = dispatcher()
}
