/*
 * Hosts the login flow in an activity that builds its own full-screen FrameLayout instead of
 * inflating a layout. Dependencies are injected before super.onCreate, and EmojiCompat is set up
 * with the fonts bundled in the app. The navigator and callback methods have empty bodies. The
 * only state kept is the selected country: setSelectedCountry stores it and getSelectedCountry
 * returns it, or null until one is set.
 */
package com.zalririx.androidkit.espresso

import android.os.Bundle
import android.widget.FrameLayout
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import com.zalririx.common.BaseActivity
import com.zalririx.androidkit.R
import com.zalririx.androidkit.login.LoginCallbacks
import com.zalririx.androidkit.login.LoginNavigator
import com.zalririx.androidkit.login.phonenumber.Country
import dagger.android.AndroidInjection

class LoginTestActivity : BaseActivity(), LoginNavigator, LoginCallbacks {
    private var selectedCountry: Country? = null

    override fun setSelectedCountry(country: Country) {
        this.selectedCountry = country
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        EmojiCompat.init(
            BundledEmojiCompatConfig(applicationContext)
        )
        val fl = FrameLayout(this)
        fl.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // No layout file supplies content_frame here, so giving this frame that id lets fragments
        // be placed into it by id.
        fl.id = R.id.content_frame
        setContentView(fl)
    }

    override fun onLoginCompleted() {
    }

    override fun onLoginFailed() {
    }

    override fun onSmsCodeRequested() {
    }

    override fun onTermsAccepted() {
    }

    override fun onPhoneVerified() {
    }

    override fun onCountryPickerOpened() {
    }

    override fun getSelectedCountry(): Country? =
        selectedCountry

    override fun onLoginCancelled() {
    }

    override fun onPhoneNumberChanged(phoneNumber: String) {
    }
}
