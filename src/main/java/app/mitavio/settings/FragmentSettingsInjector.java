/*
 * Contract with one method that receives a settings fragment instance.
 */
package app.mitavio.settings;

import com.zalririx.mitavio.ui.MitaVioSettingsFragment;

public interface FragmentSettingsInjector {
  void injectFragment(MitaVioSettingsFragment fragment);
}
