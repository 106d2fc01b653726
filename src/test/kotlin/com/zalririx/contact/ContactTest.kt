/*
 * Covers the contact form from three entry points. The first is the about screen's partner list
 * while signed out. The second is the app menu after a phone sign-in. The third is a journey
 * request sent straight through the SDK's customer care provider. The first two fill the email and
 * comment fields, press send and wait for the status text. The third builds its own Retrofit
 * client for a second StubSession user and reads what that user's backend received. The companion
 * shares one StubSession across the tests, and the third test points the app's system properties
 * back at it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.contact

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zalririx.about.ui.AboutActivity
import com.zalririx.android.R
import com.zalririx.contact.ui.ContactActivity
import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult
import com.zalririx.sdk.internal.CustomerCareProviderImpl
import com.zalririx.sdk.internal.CustomerCareRestAdapter
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.StubSession
import stubs.settle
import stubs.signInWithPhone
import stubs.startedFromAppMenu
import stubs.views

@RunWith(RobolectricTestRunner::class)
class ContactTest {
    companion object {
        lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() { session = StubSession() }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    @Test
    fun `the partner list's contact form sends through the app's SDK and, not signed in, tells the user it was not sent`() {
        // The about screen's partner list opens the form with the partner's contact button.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Navigating straight to the partners destination skips tapping through the about screen's
        // own content.
        about.navController.navigate(com.zalririx.about.R.id.toPartners)
        // A local pre-order flattening of a semantics tree, applied below to every Compose root
        // found in the window.
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
        var contact: SemanticsNode? = null
        // Compose roots are collected from all views of the window. The first node whose Text
        // entries include exactly "Contact" is taken as the partner's button.
        settle {
            contact = views(about.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
                .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Contact" } }
            contact != null
        }
        contact!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The click only records the start. The test builds ContactActivity itself from the
        // recorded intent.
        val intent = shadowOf(about).nextStartedActivity!!
        assertEquals(ContactActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ContactActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.contactEmail)!!.setText("rider@example.org")
        activity.findViewById<EditText>(R.id.contactComment)!!.setText("I was charged twice")
        activity.findViewById<TextView>(R.id.contactSend)!!.performClick()

        val status = activity.findViewById<TextView>(R.id.contactStatus)!!
        // Waits up to 250 rounds of 20 ms for any status text, idling the main looper so the send
        // result can reach the view.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (status.text.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }
        // No sign-in happens in this test, so the send fails and the form shows its failure text.
        assertEquals("Your message could not be sent. Please try again.", status.text.toString())
    }

    @Test
    fun `the app menu's contact opens the form, and a message typed there reaches customer care as a general request`() {
        signInWithPhone(session).getOrThrow()
        val opened = startedFromAppMenu("Contact")
        assertEquals(ContactActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(ContactActivity::class.java, opened).setup().get()
        activity.findViewById<EditText>(R.id.contactEmail)!!.setText("rider@example.org")
        activity.findViewById<EditText>(R.id.contactComment)!!.setText("Where do I find my receipts?")
        activity.findViewById<TextView>(R.id.contactSend)!!.performClick()

        val status = activity.findViewById<TextView>(R.id.contactStatus)!!
        settle { status.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.NotificationMessageInquirySent), status.text.toString())
        // Requests are looked up by the session's phone. single() fails if none or more than one
        // was stored for it.
        val received = session.stub.customerCareRequestsOf(session.phone).single()
        assertEquals("Where do I find my receipts?", received["comment"].asString)
        // The subject is the app's general request string, which is the one a message typed in the
        // menu's form is sent under.
        assertEquals(activity.getString(R.string.HelpCenterGeneralRequestSubject), received["subject"].asString)
    }

    @Test
    fun `a journey request reaches customer care with its journey as the tracker and its partner data`() {
        // A second session with its own phone keeps its stored requests apart from those of the
        // class's session.
        val user = StubSession("+41790000079").signIn()
        try {
            val retrofit = Retrofit.Builder().baseUrl(user.baseUrl).client(user.http)
                .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())).build()
            val provider = CustomerCareProviderImpl(CustomerCareRestAdapter(retrofit))
            // "j-7" is the journey id and the map is the partner data; the assertions below read
            // them back as tracker and partnerData.
            val request = CustomerCareRequest.JourneyRelated("j-7", "Question about a journey", CustomerCareRequest.Email("rider@example.org"), "charged twice", mapOf("zendeskId" to "partner-1"))
            assertEquals(CustomerCareResult.Success, runBlocking { provider.send(request) })
            val received = user.stub.customerCareRequestsOf(user.phone).single()
            assertEquals("j-7", received["tracker"].asString)
            assertEquals("charged twice", received["comment"].asString)
            assertEquals("partner-1", received.getAsJsonObject("partnerData")["zendeskId"].asString)
        } finally {
            // This runs even when an assertion fails, so the extra session never stays up after
            // the test.
            user.stop()
            // The app made by a later test reaches the class's stand-in again, not the stopped one.
            System.setProperty("zalririx.apiBaseUrl", session.stub.apiBaseUrl())
            System.setProperty("zalririx.stsUrl", session.stub.stsUrl())
        }
    }
}
