/*
 * Reports the flag as on, because isEnabled always returns true.
 */
package app.hilt;

public abstract class HiltFlags {
  public static boolean isEnabled() {
    return true;
  }
}
