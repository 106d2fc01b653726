/*
 * Holds a mutable public static string set to the same value as
 * LoginRouterNames.activityClassName.
 */
package app.login.ui;

public abstract class LoginScreenNames {
  public static String activityClassName = "hd.q";
}
