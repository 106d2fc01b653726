/*
 * Holds one public, non-final static string that any code can reassign.
 */
package app.features;

public abstract class FeatureKeys {
    public static String modulePath = "f9.b";
}
