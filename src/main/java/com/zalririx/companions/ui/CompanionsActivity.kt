/*
 * Hosts the companions navigation graph and picks its start screen from the entry point carried in
 * the launching Intent's extras. The navigation arguments are read lazily from those extras, and
 * onCreate sets the graph and start destination before calling the base onCreate. The selection
 * entry slides the screen up on open and down on finish, but only below Android 14. Up navigation
 * that the nav controller cannot handle falls back to NavigateUpCallback.
 */
package com.zalririx.companions.ui

import android.app.Activity
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE
import android.os.Bundle

import androidx.navigation.NavArgsLazy
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController

import com.zalririx.common.R as CommonResources
import com.zalririx.companions.R
import com.zalririx.companions.domain.model.CompanionsActivityEntryPoint

import companions.nav.CompanionsActivityArgs
import navigation.NavigateUpCallback

class CompanionsActivity : CompanionsBaseActivity() {
  /**
   * Parsed on first access, so a missing Intent or missing extras surface as an
   * IllegalStateException from IntentExtrasProvider at that point.
   */
  private val viewModel: CompanionsActivityArgs by NavArgsLazy(
    CompanionsActivityArgs::class,
    IntentExtrasProvider(this)
  )

  override val navigationGraphId: Int get() = com.zalririx.android.R.xml.companions_nav

  override fun finish() {
    super.finish()
    // Runs after super.finish so the slide-down pairs with the slide-up applied when this entry
    // point opened the screen.
    if (viewModel.companionEntryPoint == CompanionsActivityEntryPoint.CompanionSelection) {
      applyExitAnimation()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // List and CompanionSelection get their own start screens; any other entry point opens the
    // details screen, and only the selection case queues an enter animation.
    val startDestination = when (viewModel.companionEntryPoint) {
      is CompanionsActivityEntryPoint.List -> R.id.companionsListFragment
      is CompanionsActivityEntryPoint.CompanionSelection -> {
        applyEnterAnimation()
        R.id.companionSelectionFragment
      }
      else -> R.id.companionDetailsFragment
    }
    // Called before super.onCreate, so the chosen start destination is in place when the base
    // class runs its own setup.
    setNavigationGraph(startDestination)
    super.onCreate(savedInstanceState)
    val appBarConfiguration = AppBarConfiguration.Builder()
      .setFallbackOnNavigateUpListener(
        NavigateUpCallback(this)
      )
      .build()
    setupActionBarWithNavController(navController, appBarConfiguration)
  }

  private fun applyEnterAnimation() {
    // On Android 14 and later this branch is skipped and the default transition is kept.
    if (SDK_INT < UPSIDE_DOWN_CAKE) {
      overridePendingTransition(
        CommonResources.anim.slide_in_up,
        CommonResources.anim.slide_in_hold
      )
    }
  }

  private fun applyExitAnimation() {
    // A zero enter animation means only the outgoing screen animates, sliding down.
    if (SDK_INT < UPSIDE_DOWN_CAKE) {
      overridePendingTransition(0, CommonResources.anim.slide_out_down)
    }
  }

  /**
   * Returns the Activity's Intent extras.
   *
   * @throws IllegalStateException if the Intent or its extras are null.
   */
  private class IntentExtrasProvider(private val activity: Activity) : () -> Bundle {
    override fun invoke(): Bundle {
      val intent = activity.intent
      return intent?.let {
        it.extras ?: throw IllegalStateException("Activity $activity has null extras in $intent")
      } ?: throw IllegalStateException("Activity $activity has a null Intent")
    }
  }
}
