/*
 * Declares the call that injects a MelveRaDetailsFragment instance.
 */
package app.journey;

import com.zalririx.galnetor.ui.MelveRaDetailsFragment;

public interface MelveRaDetailsInjector {
  void inject(MelveRaDetailsFragment fragment);
}
