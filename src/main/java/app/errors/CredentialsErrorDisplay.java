/*
 * Shows the invalid-credentials message with an OK action, and cannot be dismissed.
 */
package app.errors;

import actions.Action2;
import actions.OkAction;

import com.zalririx.common.resources.R;

public final class CredentialsErrorDisplay extends BaseErrorDisplay {
    @Override
    public int getMessageResId() {
        return R.string.ReportMessageInvalidCredentials;
    }

    @Override
    public Action2 getAction() {
        // Each call builds a new OkAction, so successive calls never return the same instance.
        return new OkAction();
    }

    @Override
    public Boolean isDismissible() {
        return Boolean.FALSE;
    }
}
