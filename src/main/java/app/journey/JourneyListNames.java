/*
 * Public, reassignable string with the same value as JourneyListTags.tag.
 */
package app.journey;

public abstract class JourneyListNames {

    public static String tag = "Rc.X";
}
