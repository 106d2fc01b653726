/*
 * isEnabled takes no input and returns true on every call.
 */
package app.appfeed.ui;

public abstract class AppFeedFlags {
	public static boolean isEnabled() {
		return true;
	}
}
