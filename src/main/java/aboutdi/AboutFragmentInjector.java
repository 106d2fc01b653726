/*
 * A single injection method for an AboutFragment.
 */
package aboutdi;

import com.zalririx.about.ui.AboutFragment;

public interface AboutFragmentInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
