package app.community

import app.repository.CommunitiesRepository
import com.google.gson.JsonObject
import com.zalririx.common.domain.model.AppConfig
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.ImageFormat
import com.zalririx.common.domain.model.ImageMeta
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.http.GET

/**
 * The communities read from the backend's region list on the app's Retrofit client, for the screens the graph
 * builds while the SDK-backed [CommunityRepositoryImpl] is not in the build. Loaded once, then served from the cache.
 */
class CommunityRestRepository(private val api: Api) : CommunitiesRepository {

    interface Api {
        @GET("v1/regions/app")
        suspend fun getRegions(): List<JsonObject>
    }

    private val mutex = Mutex()
    private val communities = mutableListOf<Community>()
    private val defaultCommunity = Community(CommunityId(""), "", "default community", emptyList(), null, null, emptyList(), null)
    private val current = MutableStateFlow(defaultCommunity)

    override suspend fun loadCommunities(): Result<List<Community>> = runCatching {
        mutex.withLock {
            if (communities.isEmpty()) communities.addAll(api.getRegions().map(::toCommunity))
            communities.toList()
        }
    }

    private fun toCommunity(json: JsonObject): Community {
        val images = json.get("mainImage")?.takeIf { it.isJsonArray }?.asJsonArray?.map {
            val image = it.asJsonObject
            ImageMeta(ImageFormat.valueOf(image.get("imageFormat").asString.uppercase()), image.get("url").asString)
        }
        val id = json.get("id").asString
        val description = json.get("description")?.takeUnless { it.isJsonNull }?.asString
        return Community(CommunityId(id), id, json.get("displayName").asString, images, description, null, emptyList(), null)
    }

    override suspend fun isClassLevelVisible(communityId: CommunityId?): Boolean = true

    override suspend fun getCommunity(communityId: CommunityId?, forceRefresh: Boolean): Result<Community> =
        loadCommunities().mapCatching { list ->
            list.first { it.communityId == communityId }.also { if (forceRefresh) setCurrentCommunity(it) }
        }

    override fun clear() {
        communities.clear()
        current.value = defaultCommunity
    }

    override fun getCurrentCommunityFlow(): Flow<Community> = current

    override fun setCurrentCommunity(community: Community) {
        current.value = community
    }

    /** Its communities carry no config (the region list has none), so it gives no app config. */
    override fun observeAppConfig(): Flow<AppConfig> = emptyFlow()
}
