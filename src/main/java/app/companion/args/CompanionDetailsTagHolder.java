/*
 * Holds a reassignable static string TAG; the Alt class holds the same value.
 */
package app.companion.args;

public abstract class CompanionDetailsTagHolder {
    public static String TAG = "com.zalririx.companions.ui.details.b";
}
