/*
 * Exposes one shared Default object through DEFAULT; its private enabled field starts true and is
 * never reassigned, so isEnabled returns true.
 */
package app.flags2;

public interface FeatureFlags {

    public static final Default DEFAULT = Default.INSTANCE;

    public static final class Default {
        static final Default INSTANCE = new Default();

        private static boolean enabled = true;

        private Default() {
        }

        public final boolean isEnabled() {
            return enabled;
        }
    }


}
