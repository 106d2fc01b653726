/*
 * Public, reassignable string with the same value as JourneyGeneralTags.tag.
 */
package app.journey;

public abstract class MelveRaTags {
  public static String tag = "Rc.x";
}
