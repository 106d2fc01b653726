/*
 * Concrete binding for the scroll-view variant of the rooted-device layout. It maps the root and
 * seven child views by layout id and hands the children to the base constructor. It binds no data:
 * there are no variables or observed fields, so a bind pass only clears the dirty flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.androidkit.R;
import com.zalririx.common.ui.Text;

/**
 * Binding implementation of {@link RootedDeviceBindingBase}; it has no bound variables.
 */
public class RootedDeviceScrollBinding extends RootedDeviceBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each layout id gets an array slot for mapBindings, and these slot numbers are the
        // indices the private constructor reads.
        sViewsWithIds.put(R.id.topSection, 1);
        sViewsWithIds.put(R.id.headerContainer, 2);
        sViewsWithIds.put(R.id.rootedHeader, 3);
        // busImage lands in slot 4, which the constructor passes as the base class's icon view.
        sViewsWithIds.put(R.id.busImage, 4);
        sViewsWithIds.put(R.id.verticalCenterGuide, 5);
        sViewsWithIds.put(R.id.rootedTitle, 6);
        sViewsWithIds.put(R.id.rootedSubTitle, 7);
    }

    @NonNull
    private final ScrollView scrollRoot;

    /**
     * Only bit 1 is used, as an invalidation marker; hasPendingBindings reports true until
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    /**
     * Eight slots: 0 for the scroll root and 1 to 7 for the mapped children.
     */
    public RootedDeviceScrollBinding(final DataBindingComponent bindingComponent, final View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds)
        );
    }

    private RootedDeviceScrollBinding(
            final DataBindingComponent bindingComponent,
            final View root,
            final Object[] bindings
    ) {
        // Slots are reordered to match the base parameters. Slot 7 (rootedSubTitle) is passed
        // before slot 6 (rootedTitle), and slot 1 (topSection) is passed sixth.
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[4],
                (View) bindings[2],
                (TextView) bindings[3],
                (Text) bindings[7],
                (Text) bindings[6],
                (ConstraintLayout) bindings[1],
                (Guideline) bindings[5]
        );

        // The scroll root is held privately; the base class does not expose it as a field.
        scrollRoot = (ScrollView) bindings[0];
        scrollRoot.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observables are registered, so field changes never request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variableValue) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // No view depends on data, so the pass just zeroes the flags so that nothing is reported
        // as pending.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
