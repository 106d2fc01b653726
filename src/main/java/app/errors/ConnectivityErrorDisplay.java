/*
 * Shows the connectivity error message with the base's grayscale background and generic title.
 */
package app.errors;

import actions.Action2;

import com.zalririx.common.resources.R;

public final class ConnectivityErrorDisplay extends BaseErrorDisplay {
    /**
     * Defaults to false, and nothing in this class assigns it.
     */
    private boolean dismissible;
    private final int messageResId = R.string.ConnectivityError;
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
