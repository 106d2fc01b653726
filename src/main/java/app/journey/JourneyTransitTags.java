/*
 * Public, reassignable string with the same value as JourneyTransitNames.tag.
 */
package app.journey;

public abstract class JourneyTransitTags {
  public static String tag = "Rc.T";
}
