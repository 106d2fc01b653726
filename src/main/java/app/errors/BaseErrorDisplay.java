/*
 * Supplies shared defaults for error displays: a grayscale background, no dismissal, icon id 0 and
 * the generic error title. Subclasses still supply the message and the action.
 */
package app.errors;

import com.zalririx.common.ui.R;

public abstract class BaseErrorDisplay extends ErrorDisplayModel {
    @Override
    public int getBackgroundColorRes() {
        return R.color.grayscale_020;
    }

    @Override
    public Boolean isDismissible() {
        // The primitive false is boxed to Boolean.FALSE to match the declared return type.
        return false;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return com.zalririx.common.resources.R.string.GenericError;
    }
}
