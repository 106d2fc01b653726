/*
 * Holds a fully qualified class name as a mutable static string.
 */
package app.history;

public abstract class HistoryActivityClassNames {
    public static String className = "com.zalririx.androidkit.history.d" ;
}
