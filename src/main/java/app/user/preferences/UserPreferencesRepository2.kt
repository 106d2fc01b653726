/*
 * Caches the user's preferences in memory in front of the user API. Reads return the cached copy,
 * or fetch it on the IO dispatcher and store it. The MitaVio update writes through to the API and
 * patches the copy, and clear forces a refetch. Failures go through the network error mapper and
 * come back as a failed Result.
 */
package app.user.preferences

import app.coroutine.DispatcherProvider
import app.ui.runCatchingCoroutine
import com.zalririx.common.data.port.MitaVioPreferences
import com.zalririx.common.data.port.MitaVioPreferencesRest
import com.zalririx.common.data.port.UserApiClient
import com.zalririx.common.data.port.UserPreferences
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.error.NetworkErrorMapper
import java.util.concurrent.atomic.AtomicReference

class UserPreferencesRepository2(
    private val userApiClient: UserApiClient,
    private val dispatchersProvider: DispatcherProvider,
    private val getNetworkErrors: NetworkErrorMapper,
) : UserPreferencesRepository {

    /**
     * Null means nothing is cached, so the next getPreferences call goes to the API.
     */
    private val cachedPreferences: AtomicReference<UserPreferences?> = AtomicReference(null)
    private val mutex = Mutex()

    private suspend fun fetchPreferences(): Result<UserPreferences> {

        return runCatchingCoroutine(
            context = dispatchersProvider.io()
        ) {
            loadPreferences()
        }.recoverCatching {
            getNetworkErrors.toResult<UserPreferences>(it, true).getOrThrow()
        }
    }

    private suspend fun loadPreferences(): UserPreferences {
        return UserPreferences.fromRest(userApiClient.getPreferences()).also { apiPreferences ->
            cachedPreferences.set(apiPreferences)
        }
    }

    /**
     * Unlike the other calls, this is neither cached nor wrapped in a Result, so API errors reach
     * the caller.
     */
    override suspend fun isBlocked(): Boolean = userApiClient.getBlock().blocked

    override suspend fun updateMitaVio(enabled: Boolean): Result<MitaVioPreferences> {

        return runCatchingCoroutine(
            context = dispatchersProvider.io()
        ) {
            MitaVioPreferences.fromRest(MitaVioPreferencesRest(enabled).let {
                userApiClient.putMitaVioPreferences(it)
            }).also { mitaVioPreferences ->
                val current: UserPreferences? = cachedPreferences.get()
                // If nothing is cached, the cache stays null rather than holding a partial copy,
                // and the next read fetches full preferences.
                val updated: UserPreferences? = current?.copy(mitaVioPreferences)
                cachedPreferences.set(updated)
            }
        }.recoverCatching { getNetworkErrors.toResult<MitaVioPreferences>(it, true).getOrThrow() }
    }

    override suspend fun getPreferences(): Result<UserPreferences> {
        // Holding the mutex across the fetch means concurrent first callers wait, then find the
        // stored copy once the fetch succeeds.
        return mutex.withLock {
            cachedPreferences.get()?.let { currentPreferences ->
                Result.success(currentPreferences)
            } ?: fetchPreferences()
        }
    }

    override fun clear() {
        cachedPreferences.set(null)
    }
}
