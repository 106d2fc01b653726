/*
 * isEnabled takes no input and returns true on every call.
 */
package app.journey;

public abstract class JourneyFilterFlag {

	public static boolean isEnabled() {
		return true;
	}
}
