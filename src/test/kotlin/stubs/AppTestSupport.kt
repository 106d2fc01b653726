package stubs

import android.os.Looper
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.sdk.repositories.auth.otp.OneTimePasswordTemplate
import com.zalririx.login.data.model.AuthenticationTemplateRequest
import com.zalririx.login.data.remote.AuthenticationApiClient
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Signs the running app in with the stand-in's SMS code for [session]'s phone, as the phone login does; gives the app's result. */
fun signInWithPhone(session: StubSession) = runBlocking {
    val template = session.client(AuthenticationApiClient::class.java)
        .getAuthenticationToken("6digit", "sms", AuthenticationTemplateRequest("device-1", session.phone, "de")).tokenTemplate
    ApplicationProvider.getApplicationContext<ZalririxApplication>().graph.main.journeyStore.authenticate(
        OneTimePasswordTemplate("device-1", template, Instant.ofEpochMilli(0)), session.stub.lastOtpSentTo(session.phone), session.phone,
    )
}

/** Signs the running app's SDK in at the stand-in's token service with a Google ID token, as the social login does. */
fun signInWithGoogle(idToken: String) {
    val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
    val state = graph.sdkHolder.sdkFlow.value.getCurrentAuthState() as AuthState.Unauthorized
    val done = CountDownLatch(1)
    state.unauthorizedContext.authenticateWithOpenIdConnect(
        SubjectToken(idToken, SubjectToken.Type.ACCESS_TOKEN, IdPHint("google")),
        object : TokenValidationListener {
            override fun onValidating(subjectToken: SubjectToken) = Unit
            override fun onSuccess(tokenExpiry: TokenExpiry) = done.countDown()
            override fun onFailure(error: OpenIdConnectAuthError) = throw AssertionError(error.toString())
        },
    )
    assertTrue(done.await(10, TimeUnit.SECONDS))
}

/** The texts a view tree shows, depth first. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** A view and every view under it, depth first. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/** Runs the main looper's due work until [done] holds, for at most [rounds] rounds of 20 ms. */
fun settle(rounds: Int = 750, done: () -> Boolean) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
}

/** Calls the stand-in through the running app's own backend client: a POST of [body], or a GET without one. */
fun callBackend(path: String, body: String? = null): JsonElement {
    val backend = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph.backend
    val request = Request.Builder().url(backend.baseUrl().resolve(path)!!)
        .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
    backend.callFactory().newCall(request).execute().use {
        assertTrue(it.code.toString(), it.isSuccessful)
        return JsonParser.parseString(it.body!!.string())
    }
}

/**
 * Makes a journey at the stand-in for the signed-in user from Central, [toHarbour] or ending where it began; returns its
 * tracker's id. Lets the SDK's own start-of-session calls finish first, so it never sees the journey's tracker open.
 */
fun makeJourney(toHarbour: Boolean = true): String {
    repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    val trackerId = callBackend("v2/trackers", """{"selectedStartStationId": "st-central", "communityId": "metro"}""").asJsonObject["id"].asString
    if (toHarbour) callBackend("v2/trackers/$trackerId/events", """[{"type": "position", "latitude": 47.3667, "longitude": 8.5450}]""")
    callBackend("v2/trackers/$trackerId/checkout", "{}")
    return trackerId
}

/** The first activity the app started, since the last one taken, that [which] matches; null when none. */
fun started(which: (android.content.Intent) -> Boolean): android.content.Intent? =
    generateSequence { shadowOf(ApplicationProvider.getApplicationContext<ZalririxApplication>()).nextStartedActivity }.firstOrNull(which)

/**
 * Starts the app from its launcher and continues from the welcome screen, with location allowed, or else refused in
 * Android's permission dialog and set up later on the denied screen: gives the login intent it starts.
 */
fun loginIntentFromStart(locationAllowed: Boolean = true): android.content.Intent {
    val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
    if (locationAllowed) shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
    val startup = org.robolectric.Robolectric.buildActivity(com.zalririx.androidkit.signup.StartupActivity::class.java).setup().get()
    fun click(id: Int) {
        startup.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
    click(com.zalririx.android.R.id.continueButton)
    if (!locationAllowed) {
        click(com.zalririx.android.R.id.allowLocationButton)
        val request = shadowOf(startup).lastRequestedPermission
        startup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        click(com.zalririx.android.R.id.setUpLaterButton)
    }
    val login = started { it.component?.className == "com.zalririx.androidkit.login.ui.LoginActivity" }!!
    generateSequence { shadowOf(startup).nextStartedActivityForResult }.firstOrNull { it.intent.component == login.component }
    return login
}

/** Opens the main screen and clicks [title] in its app menu (the travel screen's drawer); gives the intent that started. */
fun startedFromAppMenu(title: String): android.content.Intent {
    val main = org.robolectric.Robolectric.buildActivity(com.zalririx.androidkit.MainActivity::class.java).setup().get()
    val host = main.supportFragmentManager.findFragmentById(com.zalririx.androidkit.R.id.main_view)!!.childFragmentManager
    settle { host.primaryNavigationFragment is com.zalririx.androidkit.travel.TravelFragment }
    val menu = host.primaryNavigationFragment!!.requireView().findViewById<View>(com.zalririx.androidkit.R.id.drawer)!!
    generateSequence { shadowOf(main).nextStartedActivity }.count()
    views(menu).first { it is TextView && it.text == title }.performClick()
    return shadowOf(main).nextStartedActivity!!
}
