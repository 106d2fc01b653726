/*
 * Fetches every region configuration from the SDK once, maps each to a RegionConfig keyed by its
 * ID, and serves later requests from that in-memory map. getRegionConfigs checks the cache and
 * calls the loader only when it is empty. The loader holds a mutex while it fetches and replaces
 * the map. A failed fetch leaves the cache as it was, so the next call tries again.
 */
package region.config

import app.zalririx.wrapper.ZalririxSdkHolder
import app.region.mapper.RegionConfigMapper
import com.zalririx.common.data.region.model.GetAllRegionsConfigsException
import com.zalririx.common.domain.model.ClassLevelRequirement
import com.zalririx.common.domain.model.ConfigRequirement
import com.zalririx.common.domain.model.DailyReceiptRequirement
import com.zalririx.common.domain.model.FareTypeRequirement
import com.zalririx.common.domain.model.RegionConfig
import com.zalririx.common.domain.model.RegionId
import com.zalririx.common.domain.model.TravelAuthorizationConfig
import com.zalririx.common.domain.model.UserConfig
import com.zalririx.sdk.api.services.ApiResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.repository.RegionConfigSource

class RegionConfigRepository(
    private val sdkProxy: ZalririxSdkHolder,
    private val mapper: RegionConfigMapper
) : RegionConfigSource {

    private val defaultConfig = RegionConfig(
        id = RegionId("default"),
        displayName = "default community",
        description = null,
        mainImage = listOf(),
        timeZone = "",
        paymentProviders = listOf(),
        userConfig = UserConfig(
            firstName = ConfigRequirement.REQUIRED,
            lastName = ConfigRequirement.REQUIRED,
            dateOfBirth = ConfigRequirement.REQUIRED,
            financeEmail = ConfigRequirement.OPTIONAL,
            dailyReceipt = DailyReceiptRequirement.FIXED_DISABLED,
            appRatingPromptConfig = null,
        ),
        TravelAuthorizationConfig(
            fareType = FareTypeRequirement.FIXED_FULL,
            classLevel = ClassLevelRequirement.AVAILABLE,
            showClassLevel = false,
        ),
        null,
        null,
        null,
    )

    /**
     * Empty means not loaded, and an SDK reply with no regions also leaves it empty, so every call
     * refetches.
     */
    private var regionConfigs: Map<RegionId, RegionConfig> = mapOf()

    private val mutex = Mutex()

    override suspend fun getRegionConfigs(): Result<List<RegionConfig>> {
        // Region configs are loaded once and reused while the cache is filled
        return if (regionConfigs.isEmpty()) {
            loadRegionConfigs()
        } else {
            // On a cache hit this success has nothing left to do, and the shared map step below
            // returns the stored values.
            Result.success(Unit)
        }.map {
            regionConfigs.values.toList()
        }
    }

    private suspend fun loadRegionConfigs(): Result<Unit> {
        // Loads run one at a time under the lock.
        return mutex.withLock {
            when (val dataProvider = sdkProxy.transitDataProvider
                .getAllRegionsConfigs()) {
                is ApiResult.Success -> {
                    // associateBy keeps the last config for a repeated ID, and the whole map is
                    // replaced rather than merged.
                    regionConfigs = dataProvider.value
                        .associateBy { config -> RegionId(config.id) }
                        .mapValues { config -> mapper.mapRegionConfig(config.value) }
                    Result.success(Unit)
                }

                is ApiResult.Failure -> {
                    // The SDK failure detail is dropped, and callers get only this exception type.
                    Result.failure(GetAllRegionsConfigsException())
                }
            }
        }
    }
}
