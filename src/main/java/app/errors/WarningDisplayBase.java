/*
 * Supplies defaults for warning displays: a grayscale background, no dismissal, icon id 0 and the
 * general-warning title.
 */
package app.errors;

import com.zalririx.common.ui.R;

public abstract class WarningDisplayBase extends ErrorDisplayModel {
    @Override
    public int getBackgroundColorRes() {
        return R.color.grayscale_020;
    }

    @Override
    public Boolean isDismissible() {
        return false;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return com.zalririx.common.resources.R.string.ReportTitleGeneralWarning;
    }
}
