/*
 * Loads OIDC discovery metadata, keeping a copy in memory and in an encrypted token store, and
 * fetches again from the network when forced or when a copy is missing or past its expiry.
 * fetchDiscovery turns an OkHttp call into a suspending request and parses the JSON body with
 * Gson. loadDiscoveryData decides whether to fetch, saves a fresh copy valid for seven days, and
 * falls back to the stored copy when fetching fails. It then validates the result against the
 * login host before returning it. Failures surface as DiscoveryException, TokenStoreException or
 * InvalidDiscoveryException.
 */
package ch.sbb.auth

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import callsupport.ContinuationCallback as OkHttpCallback
import org.slf4j.LoggerFactory

class DiscoveryRepository(
    private val client: OkHttpClient,
    private val gson: Gson,
    private val store: EncryptedTokenStore
) {
    /**
     * In-memory copy shared across calls; null until the first successful fetch or store load.
     */
    private var cachedDiscovery: DiscoveryDataPersistence? = null

    private suspend fun fetchDiscovery(url: String): DiscoveryData {
        val request: Request = Request.Builder().url(url).get().build()
        val call = client.newCall(request)
        try {
            // Enqueues the call asynchronously and suspends until the callback resumes the
            // continuation; the same callback is also registered to run when the coroutine is
            // cancelled.
            val response: Response = suspendCancellableCoroutine { continuation ->
                val callback = OkHttpCallback(call, continuation)
                call.enqueue(callback)
                continuation.invokeOnCancellation(callback)
            }
            // This DiscoveryException is thrown inside the try, so the generic catch below wraps
            // it in a second DiscoveryException; the HTTP status then sits only on the cause.
            if (!response.isSuccessful) {
                response.close()
                throw DiscoveryException(statusCode = response.code, message = response.message)
            }
            val body = response.body!!
            val reader = body.charStream()
            val discoveryData = gson.fromJson(reader, DiscoveryData::class.java)
            reader.closeQuietly()
            return discoveryData!!
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log.error("failed to get discovery", e)
            throw DiscoveryException(message = "fetching discovery data failed", cause = e)
        }
    }

    suspend fun loadDiscoveryData(settings: Settings, force: Boolean): DiscoveryData {
        // A missing cache counts as expired, and so does a validUntil that is not after now (equal
        // to now counts). The stored copy counts as expired only when it exists and its validUntil
        // is before now, so a missing store entry alone does not force a fetch.
        val isCachedExpired = cachedDiscovery?.validUntil?.after(Calendar.getInstance().time)?.not() ?: true
        val storedDiscovery = store.loadDiscoveryData()
        val isStoredExpired =
            storedDiscovery?.validUntil?.before(Calendar.getInstance().time) ?: false

        log.debug("discovering OIDC...")
        @Suppress("SimplifyBooleanWithConstants")
        if (force || isCachedExpired || isStoredExpired) {
            try {
                log.info("Fetching new discovery data...")
                val data = fetchDiscovery(settings.discoveryUrl)
                // Expiry is seven days after the fetch: fetched on day 1 at 10:00, it is valid
                // until day 8 at 10:00.
                val validUntil = Calendar.getInstance()
                    .also { it.add(Calendar.DAY_OF_MONTH, 7) }.time
                cachedDiscovery = DiscoveryDataPersistence(
                    data = data,
                    validUntil = validUntil
                )
                store.saveDiscoveryData(cachedDiscovery!!)
            } catch (e: DiscoveryException) {
                // the repository will use the stored discovery data in this case
                log.error("discovering OIDC failed, falling back to stored", e)
            }
        }

        // A missing cache always triggers a fetch attempt above, so null here means that fetch
        // failed. The stored copy is then used even if it has expired; if there is no stored copy,
        // the resulting NullPointerException is reported as TokenStoreException.
        if (cachedDiscovery == null) {
            try {
                cachedDiscovery = storedDiscovery!!
            } catch (e: Exception) {
                throw TokenStoreException(e)
            }
        }

        // Runs on every call, cached results included; if validation fails the exception
        // propagates, but the invalid copy stays cached.
        cachedDiscovery!!.also { it.data.validate(settings.hostLogin) }

        return cachedDiscovery!!.data
    }

    data class DiscoveryData(
        @SerializedName("authorization_endpoint") val authorizationEndpoint: String,
        @SerializedName("token_endpoint") val tokenEndpoint: String,
        @SerializedName("userinfo_endpoint") val userinfoEndpoint: String,
        @SerializedName("introspection_endpoint") val introspectionEndpoint: String?,
        @SerializedName("revocation_endpoint") val revocationEndpoint: String,
        @SerializedName("issuer") val issuer: String,
        @SerializedName("jwks_uri") val jwksUri: String,
        @SerializedName("scopes_supported") val scopesSupported: List<String>,
        @SerializedName("response_types_supported") val responseTypesSupported: List<String>,
        @SerializedName("response_modes_supported") val responseModesSupported: List<String>?,
        @SerializedName("grant_types_supported") val grantTypesSupported: List<String>,
        @SerializedName("code_challenge_methods_supported") val codeChallengeMethodsSupported: List<String>,
        @SerializedName("token_endpoint_auth_methods_supported") val tokenEndpointAuthMethodsSupported: List<String>,
        @SerializedName("introspection_endpoint_auth_methods_supported") val introspectionEndpointAuthMethodsSupported: List<String>?,
        @SerializedName("ui_locales_supported") val uiLocalesSupported: List<String>?,
        @SerializedName("subject_types_supported") val subjectTypesSupported: List<String>,
        @SerializedName("id_token_signing_alg_values_supported") val idTokenSigningAlgValuesSupported: List<String>,
        @SerializedName("claim_types_supported") val claimTypesSupported: List<String>?,
        @SerializedName("claims_supported") val claimsSupported: List<String>?,
        @SerializedName("request_uri_parameter_supported") val requestUriParameterSupported: Boolean?,
    ) {

        // The host check is a substring test on the issuer and on four endpoints. Support is also
        // required for the openid scope, the code response type, the authorization_code grant,
        // S256 challenges and the "none" token endpoint auth method. Optional fields are not
        // checked.
        internal fun validate(host: String) {
            if (
                !issuer.contains(host) ||
                !authorizationEndpoint.contains(host) ||
                !tokenEndpoint.contains(host) ||
                !userinfoEndpoint.contains(host) ||
                !revocationEndpoint.contains(host) ||
                !scopesSupported.contains("openid") ||
                !responseTypesSupported.contains("code") ||
                !grantTypesSupported.contains("authorization_code") ||
                !codeChallengeMethodsSupported.contains("S256") ||
                !tokenEndpointAuthMethodsSupported.contains("none")
            ) {
                throw InvalidDiscoveryException()
            }
        }
    }

    /**
     * statusCode is private, so callers cannot read the HTTP status from the exception.
     */
    class DiscoveryException(
        private val statusCode: Int? = null, message: String? = null, cause: Throwable? = null
    ) : Exception(message, cause)

    class TokenStoreException(cause: Throwable) : Exception(
        "cannot load discovery data from token store", cause
    )

    class InvalidDiscoveryException : Exception("loaded discovery data is not valid")
    /**
     * Pairs discovery data with its expiry; this is the form saved to and loaded from the store.
     */
    data class DiscoveryDataPersistence(val data: DiscoveryData, val validUntil: Date)

    companion object {
        private val log = LoggerFactory.getLogger(DiscoveryRepository::class.java)
    }
}
