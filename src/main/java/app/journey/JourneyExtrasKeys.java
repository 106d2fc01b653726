/*
 * Public, reassignable string with the same value as JourneyArgsKeys.tag.
 */
package app.journey;

public abstract class JourneyExtrasKeys {
  public static String tag = "Rc.K";
}
