/*
 * Holds a reassignable static string TAG; the Alt class holds the same value.
 */
package app.signup.di;

public abstract class FragmentTagHolder {
    public static String TAG = "r9.d";
}
