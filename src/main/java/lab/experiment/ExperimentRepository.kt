package lab.experiment

import app.config4.ProductionEnvironmentConfig
import app.coroutine.DispatcherProvider
import app.errors2.ErrorResult
import app.zalririx.wrapper.ZalririxSdkHolder
import app.messages.CommunityNotFoundError
import app.ui.runCatchingCoroutine
import com.zalririx.common.data.lab.LabExperimentActivationApiClient
import com.zalririx.common.data.lab.LabExperimentInfoApiClient
import com.zalririx.common.featureflags.domain.model.FeatureFlagAudience
import com.zalririx.common.featureflags.domain.model.FeatureFlagConfig
import com.zalririx.common.sdk.domain.model.ZalririxLabExperiment
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import network.error.NetworkErrorMapper
import storage.FtqLabStoragePort

/**
 * Encapsulates interactions with Lab experiments via the REST API
 */
class ExperimentRepository(
    private val sdkProxy: ZalririxSdkHolder,
    private val activationApiClient: LabExperimentActivationApiClient,
    private val experimentInfoApiClient: LabExperimentInfoApiClient,
    private val zalririxLabStoragePort: FtqLabStoragePort,
    private val dispatcherProvider: DispatcherProvider,
    private val getNetworkErrors: NetworkErrorMapper,
) {
    companion object {
        /**
         * 86,400,000 ms is 24 hours, so a stored experiment counts as stale one day after it was
         * last fetched.
         */
        private val cacheLifetime = Duration.ofMillis(86_400_000L)
    }
    private var lastFetchedAt: Instant? = null

    // Internal usage only, use newer getExperiment instead
    internal var cachedFtqLabExperiment by Delegates.observable<ZalririxLabExperiment?>(null) { _, _, newValue ->
        onExperimentChanged?.invoke(newValue)
    }
    private val mutex = Mutex()

    /**
     * A callback that will be invoked whenever the cachedFtqLabExperiment will change
     * NOTE: it will only ever be invoked when the cachedFtqLabExperiment is set, or there is a new object assigned to the cachedFtqLabExperiment.
     * It will not be invoked when a property of the object inside the cachedFtqLabExperiment changes, but only if the whole object changes.
     */
    var onExperimentChanged: ((ZalririxLabExperiment?) -> Unit)? = null

    /**
     * Get information about the connected Lab experiment via the REST API
     */
    @Throws(ErrorResult::class)
    private suspend fun refreshExperiment() {
        // Serializes refreshes so two concurrent fetches cannot interleave their storage and cache
        // writes.
        mutex.withLock {
            @Suppress("TooGenericExceptionCaught")
            try {
                val rest = experimentInfoApiClient.getCurrentFtqLabExperiment()
                val experiment = ZalririxLabExperiment.fromRest(rest)
                saveExperiment(experiment)
            } catch (error: Throwable) {
                // A missing community means the stored experiment no longer applies, so local
                // state is cleared and the user is logged out; the error is still rethrown to the
                // caller.
                if (error is ErrorResult && error.error is CommunityNotFoundError) {
                    clearExperiment()
                    sdkProxy.logoutAndReset()
                }
                throw error
            }
        }
    }

    private suspend fun saveExperiment(experiment: ZalririxLabExperiment?) {
        Logger.info("Saving Lab experiment: $experiment")
        zalririxLabStoragePort.save(experiment)
        // The timestamp is read back from storage rather than taken from the clock, so memory
        // matches what refreshIfStale reads from storage when none is held.
        lastFetchedAt = zalririxLabStoragePort.getLastFetchedAt()
        setCachedExperiment(experiment)
        sdkProxy.tearDownSdk()
    }

    suspend fun clearExperiment() {
        zalririxLabStoragePort.clear()
        setCachedExperiment(null)
        lastFetchedAt = null
    }

    /**
     * Whether a feature flag is on for this user: flags released to everyone are, flags in a supervised release are
     * on while the user takes part in a lab experiment, development flags only in a debug build (this build is none).
     */
    fun isEnabled(config: FeatureFlagConfig): Flow<Boolean> = flow {
        emit(
            when (config.audience) {
                FeatureFlagAudience.AnonymousPhasedRelease -> true
                FeatureFlagAudience.SupervisedPhasedRelease -> getExperiment() != null
                FeatureFlagAudience.Development -> ProductionEnvironmentConfig().isDebugMode
            },
        )
    }

    fun getCachedExperiment(): ZalririxLabExperiment? {
        return cachedFtqLabExperiment
    }

    fun setCachedExperiment(experiment: ZalririxLabExperiment?) {
        cachedFtqLabExperiment = experiment
    }

    suspend fun getExperiment(): ZalririxLabExperiment? {
        return getCachedExperiment() ?: run {
            val persistedExperiment = zalririxLabStoragePort.getExperiment()

            // Only a found experiment is cached, so a storage miss does not fire
            // onExperimentChanged with null.
            persistedExperiment?.let {
                setCachedExperiment(persistedExperiment)
            }

            persistedExperiment
        }
    }

    suspend fun fetchExperimentByCode(code: String): Result<ZalririxLabExperiment?> = runCatchingCoroutine(dispatcherProvider.io()) {
        activationApiClient.getFtqLabExperimentByCode(code).let {
            ZalririxLabExperiment.fromRest(it).also { exp ->
                saveExperiment(exp)
            }
        }
    }.recoverCatching { error ->
        Logger.error(error, "Error while getting Lab experiment")
        // getOrThrow inside recoverCatching turns a mapped failure back into a failed Result.
        getNetworkErrors.toResult<ZalririxLabExperiment>(error, true).getOrThrow()
    }

    /**
     * Make sure that there's a recent Lab experiment in storage.
     * @throws ErrorResult in case of networking errors
     */
    suspend fun refreshIfStale() {
        if (lastFetchedAt == null) {
            lastFetchedAt = zalririxLabStoragePort.getLastFetchedAt()
        }
        val lastFetchedAt = this.lastFetchedAt
        val experiment = zalririxLabStoragePort.getExperiment()

        // Example: fetched at 10:00, a call at 10:01 the next day refreshes; so does a missing
        // timestamp, experiment or activation.
        val isStaleOrMissing =
            lastFetchedAt == null ||
                lastFetchedAt.add(cacheLifetime).isBefore(Instant.now()) ||
                experiment == null ||
                experiment.activation == null

        if (isStaleOrMissing) {
            refreshExperiment()
        }
    }
}
