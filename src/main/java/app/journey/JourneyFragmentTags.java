/*
 * Public, reassignable string with the same value as JourneyFragmentNames.tag.
 */
package app.journey;

public abstract class JourneyFragmentTags {

	public static String tag = "com.zalririx.galnetor.ui.f";
}
