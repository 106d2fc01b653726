/*
 * Reports a login feature flag that is fixed in code: isEnabled always returns true.
 */
package app.login.ui;

public abstract class LoginFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
