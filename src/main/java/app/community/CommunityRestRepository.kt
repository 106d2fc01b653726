/*
 * Reads the region list from the backend once, turns each region's JSON into a Community with its
 * config, and keeps the list in memory; later loads return the cached copy until clear() empties
 * it. The current community sits in a state flow that starts on a placeholder, and
 * observeAppConfig rebuilds the app config on every change of it. Region settings that are missing
 * keep the default config's values, and an exception while reading the JSON makes the whole load a
 * failed Result.
 */
package app.community

import app.repository.CommunitiesRepository
import appconfig.AppConfigProvider
import com.google.gson.JsonObject
import com.zalririx.common.domain.model.AppConfig
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.CommunityConfig
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.CompanionConfiguration
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.common.domain.model.CompanionsConfiguration
import com.zalririx.common.domain.model.OneTimeCompanionConfiguration
import com.zalririx.common.domain.model.OneTimeCompanionValidationRule
import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.common.domain.model.ImageFormat
import com.zalririx.common.domain.model.ImageMeta
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import payment.configuration.regionPaymentProviders
import retrofit2.http.GET

/**
 * The communities read from the backend's region list on the app's Retrofit client, for the screens the graph
 * builds while the SDK-backed [CommunityRepositoryImpl] is not in the build. Loaded once, then served from the cache.
 * Each community carries the config its region's settings give; the current one's makes the app config.
 */
class CommunityRestRepository(private val api: Api, private val appConfigFactory: AppConfigProvider) : CommunitiesRepository {

    interface Api {
        @GET("v1/regions/app")
        suspend fun getRegions(): List<JsonObject>
    }

    /**
     * The mutex lets only one coroutine load at a time, so concurrent first calls make a single
     * request. The list's own lock guards it against clear(), which does not take the mutex.
     */
    private val mutex = Mutex()
    private val defaultConfig = DefaultCommunityConfigProvider().config
    private val communities = mutableListOf<Community>()
    private val defaultCommunity = Community(CommunityId(""), "", "default community", emptyList(), null, null, emptyList(), null)
    private val current = MutableStateFlow(defaultCommunity)

    override suspend fun loadCommunities(): Result<List<Community>> = runCatching {
        mutex.withLock {
            // The request runs outside the list's lock, since a suspend call can't sit inside
            // synchronized. The list is filled only if it is still empty, and callers get a copy
            // of it.
            val loaded = if (synchronized(communities) { communities.isEmpty() }) api.getRegions().map(::toCommunity) else null
            synchronized(communities) {
                if (loaded != null && communities.isEmpty()) communities.addAll(loaded)
                communities.toList()
            }
        }
    }

    private fun toCommunity(json: JsonObject): Community {
        // mainImage is optional: a missing or non-array field gives null images. Each entry's
        // imageFormat is upper-cased before valueOf, so "raster" reads as RASTER, while an unknown
        // format throws.
        val images = json.get("mainImage")?.takeIf { it.isJsonArray }?.asJsonArray?.map {
            val image = it.asJsonObject
            ImageMeta(ImageFormat.valueOf(image.get("imageFormat").asString.uppercase()), image.get("url").asString)
        }
        val id = json.get("id").asString
        val description = json.get("description")?.takeUnless { it.isJsonNull }?.asString
        return Community(CommunityId(id), id, json.get("displayName").asString, images, description, null, regionPaymentProviders(json), toConfig(json))
    }

    /** The region's user, travel and companion settings (as the SDK's region config reads them); a missing part keeps the app's default. */
    private fun toConfig(json: JsonObject): CommunityConfig {
        val user = json.section("userSettings")
        val travel = json.section("travelAuthorizationSettings")
        val companions = json.section("companionsSettings")
        // Each setting falls back to the same field of defaultConfig. Without a companionsSettings
        // object the default companions configuration is kept whole; inside one, maximumCompanions
        // is read with asInt and must be present.
        return with(defaultConfig) {
            CommunityConfig(
                user.enum("firstName", firstName), user.enum("lastName", lastName), user.enum("dateOfBirth", dateOfBirth),
                user.enum("financeEmail", financeEmail), user.enum("dailyReceipt", dailyReceipt),
                travel.enum("fareType", fareType), travel.enum("classLevel", classLevel),
                travel?.get("showClassLevel")?.asBoolean ?: showClassLevel, mgmCampaignAmount,
                if (companions == null) companionsConfiguration else CompanionsConfiguration(
                    companions.get("usesOneTimeCompanions")?.asBoolean ?: false,
                    companions.get("maximumCompanions").asInt,
                    companions.list("supportedCompanions").mapNotNull { companion ->
                        CompanionType.entries.firstOrNull { it.name.equals(companion.get("type").asString, true) }?.let {
                            // Passes count as available unless the wire says exactly notAvailable,
                            // so a missing passes field gives true. Types are matched to
                            // CompanionType names ignoring case, and unknown types are dropped.
                            CompanionConfiguration(it, companion.get("maximumCompanions").asInt, companion.get("passes")?.asString != "notAvailable")
                        }
                    },
                    companions.list("supportedOneTimeCompanions").map {
                        OneTimeCompanionConfiguration(
                            oneTimeTravelerType(it.get("externalType").asString), it.get("maximumCompanions").asInt,
                            it.text("displayName"), it.text("displayDescription"),
                        )
                    },
                    if (companions.elements("customValidations").any { it.asString == "RKRPValidationRule" }) OneTimeCompanionValidationRule.RKRP
                    else OneTimeCompanionValidationRule.DEFAULT,
                ),
            )
        }
    }

    /**
     * Known external types map to their traveler types; any other string is kept inside Unknown
     * rather than dropped.
     */
    private fun oneTimeTravelerType(externalType: String) = when (externalType) {
        "rkrpAdult" -> OneTimeTravelerType.Adult()
        "rkrpChild" -> OneTimeTravelerType.Child()
        "rkrpBike" -> OneTimeTravelerType.Bike()
        "rkrpDog" -> OneTimeTravelerType.Dog()
        else -> OneTimeTravelerType.Unknown(externalType)
    }

    private fun JsonObject.section(name: String) = get(name)?.takeIf { it.isJsonObject }?.asJsonObject

    private fun JsonObject.text(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

    /**
     * A missing or non-array field reads as an empty list, so customValidations and the companion
     * lists may be absent.
     */
    private fun JsonObject.elements(name: String) = get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.toList().orEmpty()

    private fun JsonObject.list(name: String) = elements(name).map { it.asJsonObject }

    /** The wire's camel-case value (`notAvailable`, `fixedEnabled`) as the enum constant of the default's type. */
    private inline fun <reified T : Enum<T>> JsonObject?.enum(name: String, default: T): T {
        val value = this?.text(name) ?: return default
        // Underscores are removed before a case-blind compare, so NOT_AVAILABLE becomes
        // NOTAVAILABLE and matches notAvailable. An unknown value or a missing section returns the
        // default.
        return enumValues<T>().firstOrNull { it.name.replace("_", "").equals(value, true) } ?: default
    }

    override suspend fun isClassLevelVisible(communityId: CommunityId?): Boolean = true

    /**
     * Goes through loadCommunities, so the first call may hit the network. first throws when no
     * community has the id, and mapCatching returns that as a failure. With forceRefresh set, the
     * found community also becomes current.
     */
    override suspend fun getCommunity(communityId: CommunityId?, forceRefresh: Boolean): Result<Community> =
        loadCommunities().mapCatching { list ->
            list.first { it.communityId == communityId }.also { if (forceRefresh) setCurrentCommunity(it) }
        }

    /**
     * Empties the cache so that the next load requests the regions again, and puts the placeholder
     * back as current.
     */
    override fun clear() {
        synchronized(communities) { communities.clear() }
        current.value = defaultCommunity
    }

    override fun getCurrentCommunityFlow(): Flow<Community> = current

    override fun setCurrentCommunity(community: Community) {
        current.value = community
    }

    override fun observeAppConfig(): Flow<AppConfig> =
        current.map { appConfigFactory.createAppConfig(it, defaultConfig) }
}
