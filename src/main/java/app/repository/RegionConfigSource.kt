package app.repository

import com.zalririx.common.domain.model.RegionConfig

/**
 * The regions' configs (region/config/RegionConfigRepository reads them through the SDK); the communities
 * repository pairs each community with its region's config.
 */
interface RegionConfigSource {
    suspend fun getRegionConfigs(): Result<List<RegionConfig>>
}
