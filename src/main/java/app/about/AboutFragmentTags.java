/*
 * Holds one public, non-final string that any code may reassign.
 */
package app.about;

public abstract class AboutFragmentTags {
  public static String tag = "R7.h";
}
