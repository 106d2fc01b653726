/*
 * Public, reassignable string with the same value as AboutFragmentTags.tag.
 */
package app.about;

public abstract class AboutScreenTags {
  public static String tag = "R7.h";
}
