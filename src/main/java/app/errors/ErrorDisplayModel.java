/*
 * Defines the contract that every error display fills in: message, action, background colour,
 * icon, title and whether it can be dismissed. It also keeps a mutable display type that is set
 * from outside. The abstract bases pick colour, icon and title, and the concrete subclasses add
 * the message and the action.
 */
package app.errors;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import actions.Action2;

import com.zalririx.common.reporter.ui.SnackBarView;

public abstract class ErrorDisplayModel {
    private SnackBarView snackBarView;
    private String id;
    /**
     * Stays null until setDisplayType is called.
     */
    private DisplayType displayType;

    public final DisplayType getDisplayType() {
        return this.displayType;
    }

    public final void setDisplayType(DisplayType value) {
        this.displayType = value;
    }

    public abstract Boolean isDismissible();

    public abstract int getMessageResId();

    public abstract Action2 getAction();

    public abstract int getBackgroundColorRes();

    public abstract int getIconResId();

    public abstract int getTitleResId();

    /**
     * Lists the display modes, each paired with an int code: None 0, Inline 1, Overlay 2.
     */
    public enum DisplayType {
        None(0),
        Inline(1),
        Overlay(2);

        /**
         * Built once from values(), so it lists the constants in declaration order.
         */
        private static final EnumEntries<DisplayType> lookup = EnumEntriesKt.enumEntries(values());
        private final int value;

        DisplayType(int value) {
            this.value = value;
        }

    }
}
