/*
 * Two static helpers each store one supplied value straight into a package-visible field of the
 * given fragment, replacing whatever was there.
 */
package com.zalririx.androidkit.signup.locationPermission;

import analytics.AnalyticsEventTracker;

// Sets the injected fields of LocationPermissionDeniedFragment.
public abstract class LocationPermissionDeniedFragmentInjector {
  public static void injectPresenter(LocationPermissionDeniedFragment fragment, AnalyticsEventTracker presenter) {
    fragment.analyticsEventTracker = presenter;
  }

  public static void injectNavigator(LocationPermissionDeniedFragment fragment, JourneyFeedback.JourneyFeedbackMapper navigator) {
    fragment.journeyFeedbackMapper = navigator;
  }
}
