/*
 * Holds the same class name string as ComponentBuilderNames, publicly mutable.
 */
package app.hilt;

public abstract class ComponentNames {
    public static String className = "k9.b";
}
