/*
 * Holds the same class name string as HistoryActivityClassNames, stored separately.
 */
package app.history;

public abstract class HistoryFragmentClassNames {
    public static String className = "com.zalririx.androidkit.history.d" ;
}
