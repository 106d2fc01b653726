/*
 * Display state shown after a companion is deleted, built on the error-display base: a trash icon,
 * a success message, and no action because getAction returns null.
 */
package app.companions3;

import com.zalririx.common.ui.R;

import actions.Action2;
import app.errors.BaseErrorDisplay;

public final class CompanionDeleteSuccessState extends BaseErrorDisplay {
    @Override
    public Action2 getAction() {
        return null;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_trash;
    }

    @Override
    public int getMessageResId() {
        return com.zalririx.common.resources.R.string.CompanionsDeleteDeletionSuccessful;
    }
}
