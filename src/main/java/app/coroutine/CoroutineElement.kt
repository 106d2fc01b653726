package app.coroutine

import kotlin.coroutines.CoroutineContext
import pk.J_2

interface CoroutineElement : J_2 {

    override val key: CoroutineContext.Key<*>
        get() = J_2.S
}
