/*
 * Supplies defaults for informational displays: the confirm background colour, no dismissal, icon
 * id 0 and the general-info title.
 */
package app.errors;

import com.zalririx.common.ui.R;

public abstract class InfoDisplayBase extends ErrorDisplayModel {
    @Override
    public int getBackgroundColorRes() {
        return R.color.general_confirm;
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
        return com.zalririx.common.resources.R.string.ReportTitleGeneralInfo;
    }
}
