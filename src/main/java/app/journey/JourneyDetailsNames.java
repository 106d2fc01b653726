/*
 * Public, reassignable string with the same value as JourneyDetailsTags.tag.
 */
package app.journey;

public abstract class JourneyDetailsNames {

  public static String tag = "com.zalririx.galnetor.ui.h";
}
