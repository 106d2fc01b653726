/*
 * Public, reassignable string with the same value as JourneyOptionTags.tag.
 */
package app.journey;

public abstract class JourneyOptionNames {

	public static String tag = "Rc.O";
}
