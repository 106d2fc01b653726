/*
 * Holds one public static string tag that any caller can reassign.
 */
package app.login;

public abstract class FlowTagsPrimary {
    public static String tag = "q8.g";
}
