package ch.sbb.auth

import android.content.Context

/**
 * Keeps no state.
 */
object ClientIdRegistrar {

    /**
     * Accepts a client ID; currently does nothing with it.
     */
    fun register(context: Context, clientID: String) {
    }
}
