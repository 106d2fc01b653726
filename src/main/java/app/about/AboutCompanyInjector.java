/*
 * Declares the call that injects an AboutCompanyActivity instance.
 */
package app.about;

import com.zalririx.about.ui.company.AboutCompanyActivity;

public interface AboutCompanyInjector {
  void inject(AboutCompanyActivity aboutCompanyActivity);
}
