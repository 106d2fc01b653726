/*
 * End-to-end Robolectric tests that walk the sign-up from the login through the profile step, with
 * one StubSession shared by the class. Screens started for a result are opened by hand. opened
 * waits for the parent's start, checks the class and builds the child from the same intent.
 * handBack waits for the child to finish and delivers its result code and intent to the parent,
 * and runForResult wraps the two around an action. profileStep chains these through the activation
 * code, phone, SMS code and community choice; the tests then drive the returned
 * AccountSettingsRegistrationActivity and check its views, the login's next screens and records
 * read back with callBackend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.androidkit.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.adyen.checkout.dropin.DropInActivity
import com.zalririx.android.R
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.login.experiment.ExperimentActivationFragment
import com.zalririx.androidkit.login.ui.LoginActivity
import com.zalririx.androidkit.login.ui.phonenumber.MobileNumberFragment
import com.zalririx.androidkit.login.ui.pinnumber.PinNumberFragment
import com.zalririx.androidkit.payment.method.create.CreatePaymentMethodActivity
import com.zalririx.androidkit.settings.account.AccountSettingsRegistrationActivity
import com.zalririx.androidkit.signup.permissions.PermissionsAcceptanceActivity
import com.zalririx.common.domain.model.UserDetailsUpdate
import com.zalririx.communityselection.ui.CommunitySelectionActivity
import com.zalririx.login.ui.notificationphonenumber.NotificationPhoneNumberVerificationFragment
import com.zalririx.promotion.ui.PromotionsRegistrationActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.callBackend
import stubs.loginIntentFromStart
import stubs.settle
import stubs.signInWithPhone
import stubs.startedFromAppMenu
import stubs.texts
import stubs.views

/**
 * Jobs 9, 4, 22 and 27 from the launcher: the sign-up's profile step (the account form) is finished with a name and
 * the legal documents, adds a payment method where the community takes payments, sends a promo code; in Settings
 * the phone row of a complete profile opens the phone-change login.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpProfileStepTest {
    companion object {
        private lateinit var session: StubSession

        @BeforeClass
        @JvmStatic
        fun start() {
            // The session's own number is used only by the Settings test; each sign-up test signs
            // in a different number, so every one of them starts as a new user.
            session = StubSession("+41790000301")
        }

        @AfterClass
        @JvmStatic
        fun stop() = session.stop()
    }

    /** The screen [parent] started for a result, as Android starts it. */
    private fun <T : Activity> opened(parent: Activity, type: Class<T>): Pair<Intent, T> {
        // Peeking leaves the start queued, so the next line can still take it.
        settle { shadowOf(parent).peekNextStartedActivityForResult() != null }
        val started = shadowOf(parent).nextStartedActivityForResult.intent
        assertEquals(type.name, started.component?.className)
        // The child is built from the exact started intent, so its extras match the parent's call.
        return started to Robolectric.buildActivity(type, started).setup().get()
    }

    /** Once [child] ends, its result goes back to [parent], which started it with [started]. */
    private fun handBack(parent: Activity, started: Intent, child: Activity) {
        // Finishing may follow asynchronous work, so it is awaited before the result is read.
        settle { child.isFinishing }
        assertTrue(child.isFinishing)
        // receiveResult hands the child's result code and data to the parent, as Android would
        // return them.
        shadowOf(parent).receiveResult(started, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    private fun <T : Activity> runForResult(parent: Activity, type: Class<T>, use: (T) -> Unit) {
        val (started, child) = opened(parent, type)
        use(child)
        handBack(parent, started, child)
    }

    /** From the launcher, [phone] signs in with its SMS code and chooses [community]: gives the login and the profile step it opens. */
    private fun profileStep(phone: String, community: String): Pair<LoginActivity, Pair<Intent, AccountSettingsRegistrationActivity>> {
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntentFromStart()).setup().get()
        val host = login.supportFragmentManager.findFragmentById(com.zalririx.androidkit.R.id.nav_host) as NavHostFragment
        fun screen(): View? = host.childFragmentManager.primaryNavigationFragment?.view
        // Each step waits until the nav host's primary fragment is the expected class and has a
        // view, because navigation completes asynchronously.
        settle { host.childFragmentManager.primaryNavigationFragment is ExperimentActivationFragment && screen() != null }
        screen()!!.findViewById<EditText>(R.id.activationCode)!!.setText("NIGHT42")
        screen()!!.findViewById<View>(R.id.activateButton)!!.performClick()
        settle { host.childFragmentManager.primaryNavigationFragment is MobileNumberFragment && screen() != null }
        screen()!!.findViewById<EditText>(R.id.phoneNumberInput)!!.setText(phone)
        screen()!!.findViewById<View>(R.id.buttonNext)!!.performClick()
        settle { host.childFragmentManager.primaryNavigationFragment is PinNumberFragment && screen() != null }
        // The PIN screen must hold exactly one field and one button, or single fails; the code
        // typed is the one the stub last sent to this phone.
        views(screen()!!).filterIsInstance<EditText>().single().setText(session.stub.lastOtpSentTo(phone))
        views(screen()!!).filterIsInstance<Button>().single().performClick()

        // The community is chosen in its own activity started for a result, and its result must
        // reach the login before the profile step is started.
        runForResult(login, CommunitySelectionActivity::class.java) { picker ->
            var item: View? = null
            // The list fills in later, so the item is searched for by its exact text until it
            // shows up.
            settle { item = views(picker.window.decorView).firstOrNull { (it as? TextView)?.text == community }; item != null }
            // The label itself may not be clickable: the walk goes up through its parents to the
            // first view with a click listener.
            generateSequence(item) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            picker.findViewById<View>(R.id.buttonContinue)!!.performClick()
        }
        // The profile step is the next screen the login starts for a result after the community
        // choice.
        return login to opened(login, AccountSettingsRegistrationActivity::class.java)
    }

    /** Types and saves the name on the profile step, and accepts both legal documents. */
    private fun fillIn(step: Activity) {
        // Waits for the phone number to show, the sign that the step has loaded, before typing.
        settle { step.findViewById<TextView>(R.id.phoneNumber)!!.text.isNotEmpty() }
        step.findViewById<EditText>(R.id.firstName)!!.setText("Cleo")
        step.findViewById<EditText>(R.id.lastName)!!.setText("Marsh")
        // Save is pressed before the documents are accepted; the tests check Continue only after
        // both.
        step.findViewById<View>(R.id.saveButton)!!.performClick()
        // Each document row holds a toggle switch with a shared id, and one click accepts that
        // document.
        for (document in listOf(R.id.firstDocument, R.id.secondDocument)) {
            step.findViewById<View>(document)!!.findViewById<CompoundButton>(R.id.itemLabelSubtitleToggleSwitch)!!.performClick()
        }
    }

    @Test
    fun `a new user in metro fills in the profile step and the login goes on to the permissions and the main screen`() {
        val (login, opened) = profileStep("+41790000302", "Metro Area")
        val (started, step) = opened
        val next = step.findViewById<Button>(R.id.buttonNext)!!
        // Continue starts disabled on an empty form.
        assertFalse(next.isEnabled)
        fillIn(step)
        settle { next.isEnabled }
        assertTrue(next.isEnabled)
        // Metro takes no payments in the app: the payment section stays hidden and asks for nothing.
        assertFalse(step.findViewById<View>(R.id.paymentMethodItem)!!.isShown)

        next.performClick()
        // Pressing Continue finishes the step, and its result is handed back to the login, which
        // goes on from there.
        handBack(login, started, step)
        assertEquals(Activity.RESULT_OK, shadowOf(step).resultCode)
        assertEquals("Cleo", callBackend("v1/users/me").asJsonObject["firstName"].asString)
        // The acknowledged documents come back as an array of objects; only their type strings are
        // compared, and the list is printed if the terms are missing.
        val accepted = callBackend("v1/users/me/legalDocuments/acknowledged").asJsonArray.map { it.asJsonObject["type"].asString }
        assertTrue(accepted.toString(), "generalTermsAndConditions" in accepted)

        runForResult(login, PermissionsAcceptanceActivity::class.java) { permissions ->
            val request = shadowOf(permissions).lastRequestedPermission
            // An IntArray of zeros, which is PackageManager.PERMISSION_GRANTED, grants every
            // requested permission.
            permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        }
        // The main screen is a plain start, not one for a result, so the plain queue is polled.
        settle { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    @Test
    fun `a new user in a community with payments adds a payment method from the profile step, and Continue turns on`() {
        // Only the step is needed here; the login and the start intent are dropped.
        val step = profileStep("+41790000303", "Valley Region").second.second
        // The row must show the add-method title while no method exists.
        val add = step.getString(com.zalririx.common.resources.R.string.AddPaymentMethodTitle)
        settle { step.findViewById<View>(R.id.paymentMethodItem)!!.isShown }
        fillIn(step)
        val row = step.findViewById<View>(R.id.paymentMethodItem)!!
        assertEquals(add, row.findViewById<TextView>(R.id.labelText)!!.text.toString())
        row.performClick()

        // Payments are authorised on the stub only for the nested flow; finally turns this back
        // off even if the flow fails, because the session is shared with the other tests.
        session.stub.authorisePayments(true)
        try {
            // Two levels of results: DropInActivity reports to CreatePaymentMethodActivity, which
            // then reports to the step.
            runForResult(step, CreatePaymentMethodActivity::class.java) { create ->
                runForResult(create, DropInActivity::class.java) { it.submit("twint") }
            }
        } finally {
            session.stub.authorisePayments(false)
        }
        val next = step.findViewById<Button>(R.id.buttonNext)!!
        settle { next.isEnabled }
        assertTrue(next.isEnabled)
        // The row's label now carries the name that was submitted in the drop-in screen.
        assertEquals("twint", row.findViewById<TextView>(R.id.labelText)!!.text.toString())
    }

    @Test
    fun `a promo code typed on the profile step reaches the stand-in and opens its terms, an unknown one shows its error`() {
        val step = profileStep("+41790000304", "Metro Area").second.second
        // The switch reveals the promo code field and its apply button.
        step.findViewById<View>(R.id.promoCodeSwitch)!!.performClick()
        val code = step.findViewById<EditText>(R.id.editText)!!
        val apply = step.findViewById<Button>(R.id.applyButton)!!
        code.setText("NOSUCHCODE")
        apply.performClick()
        // An unknown code must bring up its error text somewhere on the screen.
        val error = step.getString(com.zalririx.common.resources.R.string.PromoCodeErrorDoesNotExist)
        settle { error in texts(step.window.decorView) }
        assertTrue(error in texts(step.window.decorView))

        // A second, known code goes into the same field, and apply must still be enabled after the
        // error.
        code.setText("STUDENT")
        assertTrue(apply.isEnabled)
        apply.performClick()
        // A known code opens PromotionsRegistrationActivity for a result; the test builds it to
        // read the page its WebView loads.
        settle { shadowOf(step).peekNextStartedActivityForResult() != null }
        val opened = shadowOf(step).nextStartedActivityForResult.intent
        assertEquals(PromotionsRegistrationActivity::class.java.name, opened.component?.className)
        val terms = Robolectric.buildActivity(PromotionsRegistrationActivity::class.java, opened).setup().get()
        var web: WebView? = null
        settle { web = views(terms.window.decorView).filterIsInstance<WebView>().firstOrNull(); web != null }
        assertEquals("http://localhost/campaigns/student", shadowOf(web!!).lastLoadedUrl)
    }

    @Test
    fun `in Settings the phone number of a complete profile opens the phone-change login`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        // This test signs in the session's own phone number directly and gives the user both
        // names, so the profile counts as complete.
        signInWithPhone(session).getOrThrow()
        runBlocking { app.graph.main.userDetailsRepository.update(UserDetailsUpdate(firstName = "Ann", lastName = "Lee")).getOrThrow() }

        // startedFromAppMenu builds the Settings intent the way the app menu sends it.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, startedFromAppMenu("Settings")).setup().get()
        settle { settings.findViewById<TextView>(R.id.phoneNumber)?.text?.toString() == session.phone }
        settings.findViewById<TextView>(R.id.phoneNumber)!!.performClick()

        settle { shadowOf(settings).peekNextStartedActivityForResult() != null }
        val opened = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(LoginActivity::class.java.name, opened.component?.className)
        // The phone-change flag travels as a boolean extra; if it is absent it reads as false and
        // the check fails.
        assertTrue(opened.getBooleanExtra("phoneNumberChangeFlowFlagArg", false))
        val login = Robolectric.buildActivity(LoginActivity::class.java, opened).setup().get()
        val host = login.supportFragmentManager.findFragmentById(com.zalririx.androidkit.R.id.nav_host) as NavHostFragment
        // The phone-change login must open on NotificationPhoneNumberVerificationFragment.
        settle { host.childFragmentManager.primaryNavigationFragment is NotificationPhoneNumberVerificationFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is NotificationPhoneNumberVerificationFragment)
    }
}
