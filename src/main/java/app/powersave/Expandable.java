/*
 * Contract for a component that can be shown, hidden, or toggled between those two states.
 */
package app.powersave;

public interface Expandable {
    void show();
    void hide();
    void toggle();
}
