/*
 * Holds a reassignable static string TAG with the same value as its sibling holder.
 */
package app.companion.args;

public abstract class CompanionDetailsTagHolderAlt {
    public static String TAG = "com.zalririx.companions.ui.details.b";
}
