/*
 * A base action whose label is fixed to GenericOK, leaving subclasses to supply only run().
 */
package actions;

import com.zalririx.common.resources.R;

public abstract class ResourceAction extends Action2 {
    private final int labelRes = R.string.GenericOK;

    @Override
    public int getLabelRes() {
        return labelRes;
    }
}
