/*
 * Public, reassignable string with the same value as AppFeedTags.tag.
 */
package app.appfeed.ui;

public abstract class AppFeedDialogTags {
  public static String tag = "R9.p";
}
