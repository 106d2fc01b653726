/*
 * Holds a public, non-final static string, so any code can reassign it at runtime.
 */
package app.login.ui;

public abstract class LoginRouterNames {
  public static String activityClassName = "hd.q";
}
