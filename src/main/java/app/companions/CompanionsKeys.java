/*
 * Holds one public, non-final static string that any code can reassign.
 */
package app.companions;

public abstract class CompanionsKeys {
    public static String modulePath = "fc.q";
}
