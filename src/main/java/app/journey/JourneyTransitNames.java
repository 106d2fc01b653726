/*
 * Public, reassignable string with the same value as JourneyTransitTags.tag.
 */
package app.journey;

public abstract class JourneyTransitNames {
  public static String tag = "Rc.T";
}
