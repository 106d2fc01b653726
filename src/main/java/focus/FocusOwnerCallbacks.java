/*
 * Callbacks for a key code that return a boolean, and for a focus-lock flag.
 */
package focus;

public interface FocusOwnerCallbacks {
    boolean consumeKeyEvent(int keyCode);

    void setFocusLocked(boolean locked);
}
