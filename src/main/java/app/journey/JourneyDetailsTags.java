/*
 * Public, reassignable string with the same value as JourneyDetailsNames.tag.
 */
package app.journey;

public abstract class JourneyDetailsTags {

  public static String tag = "com.zalririx.galnetor.ui.h";
}
