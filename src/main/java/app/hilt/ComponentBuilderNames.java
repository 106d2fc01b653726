/*
 * Holds a class name as a public, mutable static string.
 */
package app.hilt;

public abstract class ComponentBuilderNames {
    public static String className = "k9.b";
}
