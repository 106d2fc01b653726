/*
 * Feature check whose isEnabled returns true unconditionally.
 */
package app.login;

public abstract class LoginFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
