/*
 * Public, reassignable string with the same value as JourneyOptionNames.tag.
 */
package app.journey;

public abstract class JourneyOptionTags {

	public static String tag = "Rc.O";
}
