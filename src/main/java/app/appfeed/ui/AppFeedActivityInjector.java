/*
 * Declares the call that injects an AppFeedActivity instance.
 */
package app.appfeed.ui;

import com.zalririx.appfeed.ui.AppFeedActivity;

public interface AppFeedActivityInjector {
  void inject(AppFeedActivity appFeedActivity);
}
