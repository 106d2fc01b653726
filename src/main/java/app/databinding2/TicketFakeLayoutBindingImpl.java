/*
 * Binds the fake-ticket layout, which has no variables or observed fields, so it only locates its
 * three views and tracks whether a pass is pending. The constructor maps the views, clears the
 * root tag and marks everything dirty. executeBindings just clears that mark.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zalririx.androidkit.R;

public class TicketFakeLayoutBindingImpl extends TicketFakeLayoutBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts
            includes = null;
    /**
     * The image and the validity text are found by id into slots 1 and 2; the root takes slot 0.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.image_ticket_fake_qr_code, 1);
        viewsWithIds.put(R.id.textview_ticket_fake_validity_details, 2);
    }

    /**
     * Only bit 0x1 is ever set, by invalidateAll; the constructor replaces the all-ones start
     * value with it.
     */
    private long dirtyFlags = -1L;

    public TicketFakeLayoutBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private TicketFakeLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The local field count is 0, so no observed change is ever relevant.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending bit; no view receives values, so hasPendingBindings turns false
        // after one pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
