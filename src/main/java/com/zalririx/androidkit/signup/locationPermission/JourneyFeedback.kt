package com.zalririx.androidkit.signup.locationPermission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import navigation.Navigation

/** Holds the location-denied screen's navigator, under the name its injector gives it. */
object JourneyFeedback {
    /** Where the location-denied screen's buttons lead. */
    class JourneyFeedbackMapper {
        fun openAppSettings(activity: Activity) {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)),
            )
        }

        fun setUpLater(activity: Activity) {
            (activity as Navigation).navigateToNext()
        }
    }
}
