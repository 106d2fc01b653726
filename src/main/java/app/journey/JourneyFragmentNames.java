/*
 * Public, reassignable string with the same value as JourneyFragmentTags.tag.
 */
package app.journey;

public abstract class JourneyFragmentNames {

  public static String tag = "com.zalririx.galnetor.ui.f";
}
