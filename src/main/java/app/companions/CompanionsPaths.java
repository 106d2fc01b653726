package app.companions;

/**
 * Holds one public, non-final static string that any code can reassign.
 */
public abstract class CompanionsPaths {
    public static String modulePath = "fc.q";
}
