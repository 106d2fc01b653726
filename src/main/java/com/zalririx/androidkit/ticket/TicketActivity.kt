/*
 * Shows a ticket in a secure, full-brightness window: it hosts a TicketFragment under a toolbar
 * with up navigation and uses resources localized to the view model's language. onCreate runs all
 * setup in order, ending with a lifecycle-bound collector of the view model's SDK state.
 * getResources returns the localized Resources once onCreate has built them and the default ones
 * before that. A false SDK state value received while the activity is started finishes the screen.
 */
package com.zalririx.androidkit.ticket

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import fragment.TicketFragment
import app.ui.configureEdgeToEdge
import app.ui.enableEdgeToEdgeStyle
import java.util.Locale
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import logging.Logger2
import app.constants.SdkTrackingViewModel

class TicketActivity : TicketActivityBase() {

  private val viewModel by viewModels<SdkTrackingViewModel>()

  private var localizedResources: Resources? = null

  /**
   * A null language returns the context's own resources; otherwise a copy of the configuration
   * gets the locale, so "de-DE" yields German resources without changing the context's
   * configuration.
   */
  private fun createLocalizedResources(context: Context, language: String?): Resources =
    language?.let {
      val locale = Locale.forLanguageTag(it)
      val configuration = context.resources.configuration
      val localeConfiguration = Configuration(configuration).apply { setLocale(locale) }
      context.createConfigurationContext(localeConfiguration).resources
    } ?: context.resources


  private fun setMaxBrightness() {
    window.attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
  }

  private fun setupToolbar() {
    setSupportActionBar(findViewById<Toolbar>(com.zalririx.androidkit.R.id.toolbar))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setLogo(com.zalririx.common.ui.R.drawable.ic_logo)
    supportActionBar?.setDisplayShowTitleEnabled(false)
  }

  /**
   * localizedResources is only assigned after setContentView, so super.onCreate and the layout
   * inflation still read the default resources.
   */
  override fun getResources(): Resources = localizedResources ?: super.getResources()

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdgeStyle()
    super.onCreate(savedInstanceState)
    // Prevent screenshots and screen recording of the ticket
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    setContentView(com.zalririx.common.R.layout.fragment_activity)
    val view = findViewById<View>(com.zalririx.common.R.id.content_root_layout)!!
    configureEdgeToEdge(view)
    setupToolbar()
    setMaxBrightness()
    localizedResources = createLocalizedResources(baseContext, viewModel.language)
    // With no extras, trackNotificationShown is never called.
    intent.extras?.let { extras ->
      val shownFromNotification = extras.getBoolean("shown_from_notification", false)
      viewModel.trackNotificationShown(shownFromNotification)
    }
    // The fragment is added only on a fresh start; after recreation the restored one is kept.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .replace(com.zalririx.common.R.id.content_frame, TicketFragment())
        .commit()
    }
    lifecycleScope.launch {
      // Collection is cancelled below STARTED and restarted on each return, so close events are
      // only acted on while the screen is started.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Close the screen once the ticket is no longer active
        viewModel.getSdkState()
          .filter { !it }
          .collect {
            Logger2.debug("Received ticket close event!")
            finish()
          }
      }
    }
  }

  override fun onSupportNavigateUp(): Boolean {
    // Going through the back dispatcher lets any registered back callbacks handle up the same way
    // as the back button.
    onBackPressedDispatcher.onBackPressed()
    return true
  }

  companion object
}
