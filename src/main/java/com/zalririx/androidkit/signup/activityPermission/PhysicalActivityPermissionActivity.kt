/*
 * Asks for the activity recognition permission during sign-up and finishes with a result once the
 * question is settled. onCreate injects dependencies, inflates the layout, hides the toolbar and
 * places an InstantParcelizer in the content frame. requestActivityPermissionOrFinish, from the
 * contract, either shows the system prompt or finishes at once. The prompt's callback logs the
 * user's choice, marks the permission as requested and finishes.
 */
package com.zalririx.androidkit.signup.activityPermission

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.activity.result.contract.ActivityResultContracts
import com.zalririx.androidkit.R
import analytics.AnalyticsEventTracker
import com.zalririx.androidkit.analytics.tracking.AnalyticsEvents.ScreenEvent
import com.zalririx.androidkit.utils.PermissionsChecker
import dagger.android.AndroidInjection
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class PhysicalActivityPermissionActivity : DaggerAppCompatActivity(),
        PhysicalActivityPermissionContract {

    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    @Inject
    lateinit var permissionsChecker: PermissionsChecker

    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            analyticsEventTracker.track(ScreenEvent.ALLOW_ACTIVITY_TRACKING)
            setResult(Activity.RESULT_OK)
        } else {
            analyticsEventTracker.track(ScreenEvent.NOT_ALLOW_ACTIVITY_TRACKING)
            setResult(Activity.RESULT_OK)
        }

        // Runs for both answers, so the request is recorded whether or not the user granted it.
        permissionsChecker.markPermissionRequested()
        finish()
    }

    override fun requestActivityPermissionOrFinish() {
        // Before Android 10 (Q) activity recognition is not a runtime permission, so the prompt
        // appears only on Q and later and only while the permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                !permissionsChecker.isActivityRecognitionGranted()
        ) {
            permissionLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so the injected fields are ready before anything
        // created during super.onCreate uses them.
        AndroidInjection.inject(this@PhysicalActivityPermissionActivity)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_activity)
        findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
        supportFragmentManager.beginTransaction().apply {
            val fragment = InstantParcelizer()
            replace(R.id.content_frame, fragment)
            commit()
        }
    }

    /**
     * Left empty so the back button cannot leave this screen; the screen closes only through
     * finish.
     */
    override fun onBackPressed() {}
}
