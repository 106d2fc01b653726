/*
 * Holds a reassignable static string TAG with the same value as its sibling holder.
 */
package app.signup.di;

public abstract class FragmentTagHolderAlt {
    public static String TAG = "r9.d";
}
