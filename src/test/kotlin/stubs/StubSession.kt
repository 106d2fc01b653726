package stubs

import app.config4.ProductionEnvironmentConfig
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalririx.login.data.model.AuthenticationTemplateRequest
import com.zalririx.login.data.remote.AuthenticationApiClient
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A started stand-in (a new one unless [stub] is given) that the app's settings point at, and a user signed in to it by SMS OTP. */
class StubSession(val phone: String = "+41790000001", val stub: BackendStub = BackendStub.start(0)) {
    /**
     * Null until signIn sets it; the interceptor reads it on every request, so a later change
     * applies to all later calls.
     */
    var accessToken: String? = null
    var refreshToken: String? = null

    /**
     * Kotlin runs initializers in declaration order, so the properties are set before http is
     * built and before any request.
     */
    init {
        System.setProperty("zalririx.apiBaseUrl", stub.apiBaseUrl())
        System.setProperty("zalririx.stsUrl", stub.stsUrl())
    }

    /** Signs each request with the session's token once signed in. */
    val http: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = accessToken
            // The token is copied to a local, so the null check and the header use the same value.
            chain.proceed(if (token == null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }
        .build()

    /** The base URL as the app reads it from its environment config. */
    val baseUrl: String get() = ProductionEnvironmentConfig().baseUrl

    /**
     * Builds a new Retrofit on each call, with Gson and the signing client, so the returned API is
     * signed once the session is signed in.
     */
    fun <T> client(type: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(http)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(type)

    /** Requests the OTP through the app's client, reads the SMS, and signs in at the token service. */
    fun signIn(): StubSession {
        val template = runBlocking {
            client(AuthenticationApiClient::class.java)
                .getAuthenticationToken("6digit", "sms", AuthenticationTemplateRequest("device-1", phone, "de"))
                .tokenTemplate
        }
        val tokens = token(phone, template.replace("_", stub.lastOtpSentTo(phone)))
        // A non-200 reply throws IllegalStateException with the reply's body.
        check(tokens.code == 200) { "sign-in failed: ${tokens.json}" }
        accessToken = tokens.json.asJsonObject["access_token"].asString
        refreshToken = tokens.json.asJsonObject["refresh_token"].asString
        return this
    }

    /**
     * Posts a password-grant form to the token URL taken from the system property set at
     * construction.
     */
    fun token(username: String, password: String): Result = send(
        Request.Builder().url(System.getProperty("zalririx.stsUrl") + "token").post(
            FormBody.Builder().add("grant_type", "password").add("username", username).add("password", password)
                .add("client_id", "app").build(),
        ),
    )

    /**
     * Posts the given fields as a form to a path under the token service's URL, in the order
     * given.
     */
    fun form(path: String, vararg fields: Pair<String, String>): Result = send(
        Request.Builder().url(System.getProperty("zalririx.stsUrl") + path)
            .post(FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()),
    )

    /**
     * The path is appended to baseUrl as written, and each header in the map is set on the
     * request.
     */
    fun get(path: String, headers: Map<String, String> = emptyMap()): Result =
        send(Request.Builder().url(baseUrl + path).apply { headers.forEach { (k, v) -> header(k, v) } })

    fun post(path: String, json: String = "{}"): Result = send(Request.Builder().url(baseUrl + path).post(json.toBody()))

    fun put(path: String, json: String): Result = send(Request.Builder().url(baseUrl + path).put(json.toBody()))

    fun delete(path: String): Result = send(Request.Builder().url(baseUrl + path).delete())

    private fun String.toBody() = toRequestBody("application/json".toMediaType())

    /**
     * use closes the response. A blank body becomes an empty JsonObject, so obj still works; a
     * body that is not JSON makes the parser throw.
     */
    private fun send(request: Request.Builder): Result = http.newCall(request.build()).execute().use { response ->
        val text = response.body!!.string()
        Result(response.code, if (text.isBlank()) JsonObject() else JsonParser.parseString(text), response.header("Link"))
    }

    fun stop() = stub.stop()

    /**
     * get and errorCode fail with an exception when the body is not an object or the field is
     * missing.
     */
    data class Result(val code: Int, val json: JsonElement, val link: String?) {
        val obj: JsonObject get() = json.asJsonObject
        operator fun get(field: String): String = obj[field].asString
        val errorCode: Int get() = obj["errorCode"].asInt
    }
}
