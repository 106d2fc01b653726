/*
 * Declares the call that injects a JourneyActivity instance.
 */
package app.journey;

import com.zalririx.galnetor.ui.JourneyActivity;

public interface JourneyActivityInjector {
  void inject(JourneyActivity journeyActivity);
}
