/*
 * Derives the SDK's auth state from whether a token is present and pushes it to registered
 * listeners. A non-null authorizationToken gives Authorized with the current session; otherwise
 * the state is Unauthorized with the fixed context. Setting or clearing a token, adding a
 * listener, or calling notifyAuthStateChanged re-reads that state under stateLock and hands it to
 * notifyListener. notifyListener launches the listener call on sdkScope and records, per listener,
 * which kind of state it last sent, so each listener hears only changes of kind.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What the SDK's auth listeners are: told each new auth state. */
internal typealias AuthListener = (AuthState) -> Unit

internal abstract class AbstractAuthStateManager(
    private val unauthorizedContext: UnauthorizedContext,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
) : AuthorizationSink {

    private val authListeners: ConcurrentLinkedQueue<AuthListener> = ConcurrentLinkedQueue()
    private val notifiedListeners: ConcurrentLinkedQueue<(AuthState) -> Unit> = ConcurrentLinkedQueue()
    /**
     * A plain HashMap, so every read and write happens while stateLock is held. Keys are the
     * listener function objects, so removal needs the same instance that was added.
     */
    private val lastStateByListener: HashMap<(AuthState) -> Unit, AuthState?> = HashMap()
    private val stateLock: Any = Any()

    abstract val authorizationToken: ZalririxAuthorizationToken?
    abstract val session: Session

    val currentAuthState: AuthState
        get() {
            // Read once into a local so the null check and the chosen state see the same value.
            val authorizationToken = authorizationToken
            return if (null != authorizationToken) {
                AuthState.Authorized(session)
            } else {
                AuthState.Unauthorized(unauthorizedContext)
            }
        }

    fun notifyAuthStateChanged() {
        synchronized(stateLock) {
            val currentState = currentAuthState
            for (listener in authListeners) {
                notifyListener(currentState, listener)
            }
        }
        notifyAllListeners()
    }

    private fun notifyAllListeners() {
        synchronized(stateLock) {
            val state = currentAuthState
            for (listener in notifiedListeners) {
                notifyListener(state, listener)
            }
        }
    }

    private fun notifyListener(state: AuthState, listener: (AuthState) -> Unit) {
        when (state) {
            is AuthState.Authorized -> {
                // Only the kind is compared. A listener last sent Unauthorized, or never sent
                // anything (null entry), gets Authorized. A second setToken while already
                // Authorized sends nothing, even if the session differs.
                if (lastStateByListener[listener] !is AuthState.Authorized) {
                    sdkScope.launch(dispatcherProvider.default) {
                        listener(state)
                    }
                    lastStateByListener[listener] = state
                }
            }
            else -> {
                if (lastStateByListener[listener] !is AuthState.Unauthorized) {
                    sdkScope.launch(dispatcherProvider.default) {
                        listener(state)
                    }
                    lastStateByListener[listener] = state
                }
            }
        }
    }

    /**
     * Both token changes only re-evaluate the state through authorizationToken and notify on a
     * change.
     */
    override fun setToken(token: ZalririxAuthorizationToken) {
        notifyAuthStateChanged()
    }

    override fun clearToken() {
        notifyAuthStateChanged()
    }

    /**
     * Notifying inside the same lock means no state change can slip in between registering and the
     * first call, so a new listener always gets the current state once.
     */
    fun addAuthListener(authListener: AuthListener) {
        synchronized(stateLock) {
            authListeners.add(authListener)
            notifyListener(currentAuthState, authListener)
        }
    }

    fun removeAuthListener(authListener: AuthListener) {
        synchronized(stateLock) {
            authListeners.remove(authListener)
            // Forgetting the last sent state means that re-adding the same listener later sends it
            // the current state again.
            lastStateByListener.remove(authListener)
        }
    }
}
