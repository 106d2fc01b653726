/*
 * Public, reassignable string with the same value as JourneyListNames.tag.
 */
package app.journey;

public abstract class JourneyListTags {

    public static String tag = "Rc.X";
}
