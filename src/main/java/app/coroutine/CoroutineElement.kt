/*
 * Lets implementers act as a coroutine exception handler by fixing their context key to
 * CoroutineExceptionHandler's key.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

interface CoroutineElement : CoroutineExceptionHandler {

    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler
}
