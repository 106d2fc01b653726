/*
 * Shows the blocked-user message and, unlike its base, reports itself as dismissible.
 */
package app.errors;

import actions.Action2;

import com.zalririx.common.resources.R;

public final class BlockedUserDisplay extends BaseErrorDisplay {
    private final boolean dismissible = true;
    private final int messageResId = R.string.BlockedUserError;
    /**
     * Starts as null, and nothing in this class assigns it.
     */
    private Action2 action;

    @Override
    public Boolean isDismissible() {
        return this.dismissible;
    }

    @Override
    public int getMessageResId() {
        return this.messageResId;
    }

    @Override
    public Action2 getAction() {
        return this.action;
    }
}
