/*
 * Four focus states with two predicates; hasFocus is true for Active, ActiveParent and Captured,
 * and false only for Inactive.
 */
package focus;

import kotlin.NoWhenBranchMatchedException;

public enum FocusState implements FocusStateValue {
    Active,
    ActiveParent,
    Captured,
    Inactive;

    @Override
    public boolean hasFocus() {
        boolean result = true;
        switch (this) {
            case Captured:
            case Active:
            case ActiveParent:
                break;
            case Inactive:
                result = false;
                break;
            // This branch is reached only by a constant not listed above.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    @Override
    public boolean isActiveState() {
        boolean result = true;
        switch (this) {
            // isActiveState is narrower than hasFocus: ActiveParent has focus but is not active,
            // which leaves only Active and Captured returning true.
            case Captured:
            case Active:
                break;
            case ActiveParent:
            case Inactive:
                result = false;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return result;
    }
}
