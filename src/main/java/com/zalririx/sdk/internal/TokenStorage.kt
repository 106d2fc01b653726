/*
 * Base for token stores that holds the registered AuthorizationSink listeners. Subclasses store,
 * invalidate and read tokens, and call the protected notify methods to push a new token, or a
 * clearing, to every listener registered at that moment.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import java.util.ArrayList
import java.util.Collections

internal abstract class TokenStorage {
    /**
     * A synchronized list locks on itself, so the explicit synchronized blocks below share the
     * same lock as its own methods.
     */
    private val tokenListeners: MutableList<AuthorizationSink> = Collections.synchronizedList(mutableListOf())

    fun addTokenListener(tokenListener: AuthorizationSink) {
        synchronized(tokenListeners) {
            this.tokenListeners.add(tokenListener)
        }
    }

    abstract fun storeToken(token: ZalririxAuthorizationToken, validUntil: Instant)

    abstract fun setTokenInvalid(force: Boolean)

    abstract fun getToken(): ZalririxAuthorizationToken?

    protected fun notifyTokenListeners(token: ZalririxAuthorizationToken) {
        // Notifies a copy of the list, so a listener registered during the loop is not called this
        // time.
        this.snapshotListeners().forEach {
            it.setToken(token)
        }
    }

    protected fun notifyTokenCleared() {
        this.snapshotListeners().forEach {
            it.clearToken()
        }
    }

    // Copies the listeners under the lock so they can be notified outside of it.
    private fun snapshotListeners(): List<AuthorizationSink> {
        synchronized(this.tokenListeners) {
            return Collections.synchronizedList(ArrayList(this.tokenListeners))
        }
    }
}
