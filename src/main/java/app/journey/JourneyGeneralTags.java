package app.journey;

public abstract class JourneyGeneralTags {
  /**
   * Public and non-final, so reassignable; same string as MelveRaTags.
   */
  public static String tag = "Rc.x";
}
