/*
 * Mutable holder of two independent flags, enabled and selected; both are false until set, since
 * Java booleans default to false.
 */
package app.navigation;

public final class ToggleState {
    private boolean enabled;
    private boolean selected;
    public final boolean isSelected() {
        return selected;
    }
    public final boolean isEnabled() {
        return enabled;
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
