/*
 * Public, reassignable string with the same value as AppFeedDialogTags.tag.
 */
package app.appfeed.ui;

public abstract class AppFeedTags {
  public static String tag = "R9.p";
}
