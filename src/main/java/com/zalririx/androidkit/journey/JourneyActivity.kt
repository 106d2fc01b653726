/*
 * Hosts the journey navigation graph, giving its destinations a tracker id and a checkout-warning
 * flag as default arguments, read from saved state first and the launch intent second. The back
 * key is swallowed until the view model's journey state is ended or cancelled, and then it
 * finishes the activity. As the navigator, it can also open the free rides screen on top of
 * itself.
 */
package com.zalririx.androidkit.journey

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgument
import androidx.navigation.NavType
import com.zalririx.androidkit.BaseActivity2
import com.zalririx.androidkit.JourneyNavigator
import com.zalririx.androidkit.R
import com.zalririx.androidkit.freeRides.FreeRidesActivity
import com.zalririx.androidkit.journeystate.model.JourneyCancelledState
import com.zalririx.androidkit.journeystate.model.JourneyEndedState
import com.zalririx.androidkit.utils.app.AppUtils
import javax.inject.Inject

/**
 * Bundle keys used both in the launch intent and in saved state.
 */
private const val TRACKER_ID_EXTRA = "com.zalririx.androidkit.extras.trackerId"
private const val FROM_WARNING_EXTRA = "com.zalririx.androidkit.extras.fromWarning"

class JourneyActivity : BaseActivity2(), JourneyNavigator {

    @Inject
    lateinit var appUtils: AppUtils

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: JourneyViewModel by viewModels { viewModelFactory }

    /**
     * getString gives null for a missing key, so a saved state without the id falls through to the
     * intent extras.
     */
    private fun getTrackerIdFromExtras(extras: Bundle?, savedInstanceState: Bundle?): String? =
        savedInstanceState?.getString(TRACKER_ID_EXTRA) ?: extras?.getString(TRACKER_ID_EXTRA)

    /**
     * Extras are read only when saved state does not hold the flag. The result is false when neither
     * bundle holds it.
     */
    private fun getFromWarningExtra(extras: Bundle?, savedInstanceState: Bundle?): Boolean =
        savedInstanceState?.takeIf { it.containsKey(FROM_WARNING_EXTRA) }?.getBoolean(FROM_WARNING_EXTRA)
            ?: extras?.getBoolean(FROM_WARNING_EXTRA) ?: false

    override fun getNavGraphId() = R.navigation.journey_nav

    /**
     * Starts the free rides screen on top and leaves this activity in the back stack.
     */
    override fun openFreeRides() = startActivity(Intent(this, FreeRidesActivity::class.java))

    /**
     * There is no super call, so back does nothing while the journey runs; a null state value also
     * does nothing.
     */
    override fun onBackPressed() {
        val state = viewModel.journeyState.value
        if (state is JourneyEndedState || state is JourneyCancelledState) {
            close()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // trackerId may stay null as a default, while the flag always resolves to true or false.
        // The flag reader checks containsKey because getBoolean returns false for a missing key,
        // which would otherwise never fall through to the extras.
        val destinationArgs = mapOf(
            "trackerId" to NavArgument.Builder()
                .setType(NavType.StringType)
                .setIsNullable(true)
                .setDefaultValue(getTrackerIdFromExtras(intent.extras, savedInstanceState))
                .build(),
            "fromCheckoutWarning" to NavArgument.Builder()
                .setType(NavType.BoolType)
                .setDefaultValue(getFromWarningExtra(intent.extras, savedInstanceState))
                .build()
        )
        // The defaults are handed over before super.onCreate runs.
        setDestinationDefaultArgs(destinationArgs)
        super.onCreate(savedInstanceState)
        // The journey screens run without the shared toolbar.
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
    }

    override fun close() = finish()
}
