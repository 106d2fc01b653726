/*
 * Declares the call that injects a MelveRaActivity instance.
 */
package app.journey;

import com.zalririx.galnetor.ui.MelveRaActivity;

public interface MelveRaActivityInjector {
  void inject(MelveRaActivity melveRaActivity);
}
