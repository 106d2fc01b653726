/*
 * Holds a public, reassignable static tag that starts with the same value as FlowTagsPrimary.
 */
package app.login;

public abstract class FlowTagsSecondary {
    public static String tag = "q8.g";
}
