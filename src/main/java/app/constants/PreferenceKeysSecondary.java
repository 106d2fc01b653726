/*
 * Public mutable static log tag, with the same value as PreferenceKeysPrimary.
 */
package app.constants;

public abstract class PreferenceKeysSecondary {
    public static String logTag = "Oe.a";
}
