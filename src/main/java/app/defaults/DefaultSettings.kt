package app.defaults

import app.coroutine.DispatcherProvider
import pk.I_2
import pk.d0_2

/**
 * Dispatcher expression is evaluated on every call, not cached here.
 */
class DefaultSettings : DispatcherProvider {
    override fun dispatcher(): I_2 = d0_2.b().H1(1)

    companion object
}
