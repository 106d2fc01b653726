/*
 * Reports feature support; isSupported always returns true and checks no condition.
 */
package app.constants;

public abstract class FeatureSupport {
    public static boolean isSupported() {
        return true;
    }
}
