/*
 * Declares one inject method through which a LoginMethodsActivity receives its dependencies.
 */
package app.login.ui;

import com.zalririx.login.ui.methods.LoginMethodsActivity;

public interface LoginMethodsInjector {
  void inject(LoginMethodsActivity instance);
}
