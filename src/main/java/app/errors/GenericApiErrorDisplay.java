/*
 * Shows the generic API error message with an OK action, using the warning styling and title.
 */
package app.errors;

import actions.Action2;
import actions.OkAction;

import com.zalririx.common.resources.R;

public final class GenericApiErrorDisplay extends WarningDisplayBase {
    private final int messageResId = R.string.GenericAPIError;
    /**
     * Created once per instance, so every getAction call on this object returns the same OkAction.
     */
    private final Action2 action = new OkAction();

    @Override
    public int getMessageResId() {
        return this.messageResId;
    }

    @Override
    public Action2 getAction() {
        return this.action;
    }
}
