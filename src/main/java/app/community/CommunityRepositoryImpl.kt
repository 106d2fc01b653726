/*
 * Loads the community list once from the Zalririx SDK, joins each community with its region
 * config, and caches the result in memory. It also tracks a selected current community.
 * loadCommunities fills the cache under a mutex, and getCommunity and isClassLevelVisible look
 * communities up in that cache. The current community lives in a state flow that starts at a
 * placeholder. Collectors of getCurrentCommunityFlow receive it after the community config has
 * been applied, and observeAppConfig turns each of those values into an AppConfig. clear empties
 * the cache and puts the placeholder back.
 */
package app.community

import app.community2.CommunityMapper
import app.community2.CommunityTransformer
import app.config.AppConfigProvider
import appconfig.AppConfigProvider as AppConfigFactory
import app.coroutine.DispatcherProvider
import app.errors.ConnectivityErrorDisplay
import app.errors.CredentialsErrorDisplay
import app.errors2.ErrorResult
import app.zalririx.wrapper.ZalririxSdkHolder
import logging.Logger
import app.messages.CommunityNotFoundError
import app.messages.EntityDoesNotExistError
import app.messages.ServerError2 as ServerError
import app.repository.CommunitiesRepository
import app.repository.RegionConfigSource
import app.ui.resumeIfActive
import app.ui.runCatchingCoroutine
import com.zalririx.common.domain.model.AppConfig
import com.zalririx.common.domain.model.ClassLevelRequirement
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.RegionConfig
import com.zalririx.sdk.api.domains.Community as ZalririxCommunity
import com.zalririx.sdk.api.services.TransitDataProvider
import java.io.IOException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CommunityRepositoryImpl(
    private val sdkProxy: ZalririxSdkHolder,
    private val dispatcherProvider: DispatcherProvider,
    private val configurationMapper: AppConfigProvider,
    private val communityDataDomainMapper: CommunityMapper,
    private val communityConfigProvider: CommunityConfigProvider,
    private val communityPaymentProvidersMapper: CommunityTransformer,
    private val regionsRepository: RegionConfigSource,
    private val appConfigFactory: AppConfigFactory,
) : CommunitiesRepository {

    /**
     * Placeholder held by the current-community state until setCurrentCommunity or getCommunity
     * with forceRefresh replaces it; clear restores it.
     */
    private val defaultCommunity: Community =
        Community(
            CommunityId(""),
            "",
            "default community",
            emptyList(),
            null,
            null,
            emptyList(),
            communityConfigProvider.getConfig(),
        )

    /**
     * Serialises loadCommunities, so concurrent callers cannot both fetch and append the list
     * twice.
     */
    private val mutex = Mutex()

    /**
     * Emptiness doubles as the "not loaded yet" flag; there is no separate loaded marker.
     */
    private val communities: MutableList<Community> = mutableListOf()

    private val currentCommunityState = MutableStateFlow(defaultCommunity)

    /**
     * Performs a mapping of the data using the current community config.
     */
    private val communityFlow = CurrentCommunityFlow(currentCommunityState)

    override suspend fun loadCommunities(): Result<List<Community>> =
        runCatchingCoroutine(this.dispatcherProvider.io) {
            // Communities and region configs are fetched in parallel once, then served from the cache.
            mutex.withLock {
                // A failed fetch appends nothing, and an SDK answer with zero communities also
                // leaves the list empty, so in both cases the next call fetches again.
                if (communities.isEmpty()) {
                    coroutineScope {
                        // Both requests run concurrently inside coroutineScope, so a failure in
                        // one cancels the other and leaves the scope with that error.
                        val communitiesJob =
                            async {
                                requestAllCommunities()
                            }
                        val regionsJob =
                            async {
                                // getOrThrow turns a failed region lookup into an exception, which
                                // ends the whole load rather than mapping communities without
                                // regions.
                                regionsRepository.getRegionConfigs().getOrThrow()
                            }

                        val sdkCommunities = communitiesJob.await()
                        val regionConfigs = regionsJob.await()

                        val mapped = mapCommunitiesWithRegions(sdkCommunities, regionConfigs)

                        // The cache is filled only after every community has been mapped, so a
                        // mapping error leaves the list empty for a retry.
                        appendCommunities(mapped)

                        mapped
                    }
                } else {
                    // Cached list from an earlier successful load; no SDK or region request is
                    // made.
                    communities
                }
            }
        }

    /**
     * Bridges the SDK's callback API to a suspend call: each callback passes one Result to
     * resumeIfActive, and the error callbacks pass failures whose error type matches the callback.
     */
    private suspend fun requestAllCommunities(): List<ZalririxCommunity> =
        suspendCancellableCoroutine {
            Logger.debug("Requesting all communities from: ${Thread.currentThread().name}")
            sdkProxy.transitDataProvider
                .getAllCommunities(
                    object : TransitDataProvider.GetCommunitiesDispatcher {
                        override fun onResult(result: MutableList<ZalririxCommunity>) {
                            Logger.info("Received ${result.size} communities")
                            it.resumeIfActive(Result.success(result))
                        }

                        override fun onAuthError() {
                            Logger.warning("Communities onAuthError")
                            appendCommunities(emptyList())
                            it.resumeIfActive(
                                Result.failure(ErrorResult(CredentialsErrorDisplay())),
                            )
                        }

                        override fun onNetworkError(error: IOException) {
                            Logger.error(error, "Communities onNetworkError")
                            appendCommunities(emptyList())
                            it.resumeIfActive(
                                Result.failure(ErrorResult(ConnectivityErrorDisplay())),
                            )
                        }

                        override fun onNotFound() {
                            Logger.warning("Communities onNotFound")
                            appendCommunities(emptyList())
                            it.resumeIfActive(
                                Result.failure(ErrorResult(EntityDoesNotExistError())),
                            )
                        }

                        override fun onServerError() {
                            Logger.warning("Communities onServerError")
                            appendCommunities(emptyList())
                            it.resumeIfActive(Result.failure(ErrorResult(ServerError())))
                        }

                        // Unlike the other error paths, the SDK's own exception is passed on
                        // without being wrapped in ErrorResult.
                        override fun onUnknownError(cause: Exception) {
                            Logger.warning("Communities onUnknownError: $cause")
                            appendCommunities(emptyList())
                            it.resumeIfActive(Result.failure(cause))
                        }
                    },
                )
        }

    private fun mapCommunitiesWithRegions(
        sdkCommunities: List<ZalririxCommunity>,
        regionConfigs: List<RegionConfig>,
    ): List<Community> {
        // Region configs are indexed by their id string; if two share an id, associateBy keeps the
        // last one.
        val regionsById = regionConfigs.associateBy { it.id.value }
        return sdkCommunities.map { community ->
            val regionConfig =
                regionsById[community.id().value()]
                    .also { config ->
                        if (config == null) {
                            Logger.warning("Error getting region config for community: ${community.id()}")
                        }
                    }

            Logger.info(
                "Region config for community ${community.id()}: $regionConfig",
            )

            val communityDomain = communityDataDomainMapper.mapCommunity(
                community,
                regionConfig,
            )
            // The payment-provider transform is applied after domain mapping, and its output is
            // the element stored in the list.
            communityPaymentProvidersMapper.transform(communityDomain)
        }
    }

    private fun appendCommunities(list: List<Community>) {
        communities.addAll(list)
    }

    override suspend fun isClassLevelVisible(communityId: CommunityId?): Boolean {
        Logger.info("shouldClassLevelBeVisible communityId:$communityId")

        // A load failure, an unknown id or a missing config all yield null here.
        val config = getCommunity(communityId).getOrNull()?.communityConfig
        // For example, a null classLevel or AVAILABLE gives true, while FIXED_FIRST or
        // FIXED_SECOND defer to showClassLevel. In those two branches config cannot be null,
        // because its classLevel was non-null.
        return when (config?.classLevel) {
            null,
            ClassLevelRequirement.AVAILABLE,
            -> true
            ClassLevelRequirement.FIXED_FIRST,
            ClassLevelRequirement.FIXED_SECOND,
            -> config!!.showClassLevel
        }
    }

    override suspend fun getCommunity(
        communityId: CommunityId?,
        forceRefresh: Boolean,
    ): Result<Community> {
        Logger.info("getCommunity communityId: $communityId")

        // A null id fails at once, without triggering a load.
        if (communityId == null) {
            return Result.failure((ErrorResult(CommunityNotFoundError())))
        }
        // A load failure is returned with the same exception. On success the cached list is
        // searched by communityId equality, and a missing id becomes CommunityNotFoundError.
        with(loadCommunities()) {
            exceptionOrNull()?.let { ex ->
                Logger.error(ex, "getCommunity error msg:${ex.message}, cause:${ex.cause}")
                return Result.failure(ex)
            } ?: return getOrNull()?.firstOrNull { it.communityId == communityId }?.let { community ->
                if (forceRefresh) {
                    Logger.debug(
                        "Set current community internally",
                    )
                    // With forceRefresh, the found community also becomes current, which emits it
                    // to every collector of the current-community flow.
                    setCurrentCommunity(community)
                }
                Result.success(community)
            } ?: run {
                Logger.warning("Community $communityId not found")
                Result.failure(ErrorResult(CommunityNotFoundError()))
            }
        }
    }

    /**
     * The next loadCommunities call will fetch from the SDK again. Collectors receive the
     * placeholder, mapped through the current config.
     */
    override fun clear() {
        communities.clear()
        currentCommunityState.value = defaultCommunity
    }

    override fun getCurrentCommunityFlow(): Flow<Community> {
        return communityFlow
    }

    override fun setCurrentCommunity(community: Community) {
        Logger.info(
            "Set current community with id: ${community.communityId}",
        )
        currentCommunityState.value = community
    }

    /**
     * The community config is read again for every emitted community, so each AppConfig reflects
     * the config at that moment.
     */
    override fun observeAppConfig(): Flow<AppConfig> =
        communityFlow.map { appConfigFactory.createAppConfig(it, communityConfigProvider.getConfig()) }

    /**
     * Cold wrapper: each collect subscribes to the state flow on its own and re-reads the config
     * per value. The state flow skips a value equal to the previous one, so no re-mapping happens
     * for it. It is an inner class so that it can reach the outer config provider and mapper.
     */
    private inner class CurrentCommunityFlow(private val source: MutableStateFlow<Community>) :
        Flow<Community> {
        override suspend fun collect(collector: FlowCollector<Community>) {
            source.collect { currentCommunity ->
                val config = communityConfigProvider.getConfig()
                val mappedCommunity = configurationMapper.applyConfig(currentCommunity, config)
                collector.emit(mappedCommunity)
            }
        }
    }
}
