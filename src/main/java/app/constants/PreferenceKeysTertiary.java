/*
 * Public mutable static log tag, with the same value as PreferenceKeysQuaternary.
 */
package app.constants;

public abstract class PreferenceKeysTertiary {
    public static String logTag = "Oe.e";
}
