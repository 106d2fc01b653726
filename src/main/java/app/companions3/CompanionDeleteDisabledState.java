/*
 * Display state for when companion deletion is disabled: a disabled trash icon and its message,
 * with no action because getAction returns null.
 */
package app.companions3;

import com.zalririx.common.ui.R;

import actions.Action2;
import app.errors.BaseErrorDisplay;

public final class CompanionDeleteDisabledState extends BaseErrorDisplay {
    @Override
    public Action2 getAction() {
        return null;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_trash_disabled;
    }

    @Override
    public int getMessageResId() {
        return com.zalririx.common.resources.R.string.CompanionsDeleteCompanionDeletionDisabled;
    }
}
