/*
 * Contract with one method that receives the settings activity instance.
 */
package app.mitavio.settings;

import com.zalririx.mitavio.ui.MitaVioSettingsActivity;

public interface ActivitySettingsInjector {

  void injectActivity(MitaVioSettingsActivity activity);
}
