/*
 * Declares the call that injects a JourneyFragment instance.
 */
package app.journey;

import com.zalririx.galnetor.ui.JourneyFragment;

public interface JourneyFragmentInjector {
  void inject(JourneyFragment journeyFragment);
}
