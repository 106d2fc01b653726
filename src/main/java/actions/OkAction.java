/*
 * An action labelled with the GenericOK string resource whose run() does nothing.
 */
package actions;

import com.zalririx.common.resources.R;

public final class OkAction extends Action2 {

    @Override
    public int getLabelRes() {
        return R.string.GenericOK;
    }

    @Override
    public void run() {
    }
}
