/*
 * Holds one public, mutable static string used as a log tag.
 */
package app.constants;

public abstract class PreferenceKeysPrimary {
    public static String logTag = "Oe.a";
}
