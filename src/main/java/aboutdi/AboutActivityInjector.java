/*
 * A single injection method for an AboutActivity.
 */
package aboutdi;

import com.zalririx.about.ui.AboutActivity;

public interface AboutActivityInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
