/*
 * Public, reassignable string with the same value as JourneyExtrasKeys.tag.
 */
package app.journey;

public abstract class JourneyArgsKeys {
  public static String tag = "Rc.K";
}
