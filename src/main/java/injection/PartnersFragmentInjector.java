/*
 * One-method interface through which a graph receives a PartnersFragment for injection.
 */
package injection;

import com.zalririx.about.ui.partners.PartnersFragment;

public interface PartnersFragmentInjector {
  void injectPartnersFragment(PartnersFragment partnersFragment);
}
