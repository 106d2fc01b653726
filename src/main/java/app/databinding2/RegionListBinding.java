/*
 * Binds a region list view model to a layout with a recycler view and a description text. It
 * observes two LiveData values from the view model: the region list and the error model. Dirty
 * bits are 1 for regions, 2 for errors, 4 for a new view model and 8 for full invalidation. The
 * LiveData values are registered as local fields 0 and 1, so a change in either reaches
 * onFieldChange and sets only its own bit. executeBindings then re-reads just the affected source,
 * and either hands the list to the recycler view or shows the error in a snackbar on the root.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.androidkit.R;

import binding.BR;
import app.errors.ErrorDisplayModel;
import app.ui.snackbar.SnackbarsKt;
import adapters.BindingAdapters;
import regions.RegionListViewModel;

import java.util.List;

/**
 * Binding implementation of {@link RegionListBindingBase}.
 */
public class RegionListBinding extends RegionListBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The description view is found by its layout id rather than a binding tag, and this map
        // tells mapBindings to put it in slot 2.
        sViewsWithIds.put(R.id.regionListDescription, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    /**
     * Three slots: 0 is the root, 1 the recycler view and 2 the description text.
     */
    public RegionListBinding(final DataBindingComponent bindingComponent, final View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds)
        );
    }

    private RegionListBinding(
            final DataBindingComponent bindingComponent,
            final View root,
            final Object[] bindings
    ) {
        // Declares two local fields, matching the two LiveData registrations made in
        // executeBindings.
        super(
                bindingComponent,
                root,
                2,
                (RecyclerView) bindings[1],
                (TextView) bindings[2]
        );

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        regionListView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    /**
     * Only a whole-object change (BR._all) marks the list dirty. Other field ids return false, so
     * no rebind is requested.
     */
    private boolean onListChanged(final MutableLiveData object, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as onListChanged, but for the errors LiveData; it sets bit 2, so only the snackbar
     * half is rebound.
     */
    private boolean onErrorChanged(final MutableLiveData object, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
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
            // Bit 8 alone forces both halves, because 8 is included in both the 0xD and the 0xE
            // masks.
            dirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            @Nullable final Object object,
            final int fieldId
    ) {
        // Local field ids are the slots given to updateLiveDataRegistration: 0 for regions and 1
        // for errors.
        switch (localFieldId) {
            case 0 : {
                return onListChanged((MutableLiveData) object, fieldId);
            }
            case 1 : {
                return onErrorChanged((MutableLiveData) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        boolean variableSet = true;

        // Only the view model variable is recognized; other ids return false.
        if (BR.viewModel == variableId) {
            this.setViewModel((RegionListViewModel) variableValue);

        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final RegionListViewModel viewModel) {
        // Store reference to the view model for later processing in executeBindings
        this.viewModel = viewModel;

        synchronized (this) {
            // Bit 4 appears in both masks, so a new view model re-fetches and re-registers both
            // LiveData sources.
            dirtyFlags |= 4L;
        }

        notifyPropertyChanged(BR.viewModel);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlagsAtExecutionStart;
        // Snapshot and reset happen together under the lock, so a LiveData change during this pass
        // triggers a further pass.
        synchronized (this) {
            dirtyFlagsAtExecutionStart = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Fetch bound view model for the bindings to work on
        final RegionListViewModel regionViewModel = viewModel;
        // Variable in which bound UI property value will be set
        List regionListViewItems = null;
        ErrorDisplayModel errors = null;

        // 0xF covers all four bits; when none is set, the pass does nothing.
        if ((dirtyFlagsAtExecutionStart & 0xFL) != 0) {
            // 0xD is bits 1, 4 and 8: the regions changed, a new view model was set, or everything
            // was invalidated. An errors-only change leaves just bit 2, which fails this test, so
            // the list is neither re-read nor re-set.
            if ((dirtyFlagsAtExecutionStart & 0xDL) != 0) {
                final LiveData observableRegionListViewItems =
                                regionViewModel != null ? regionViewModel.getRegions() : null;

                // Registering slot 0 replaces any earlier observation, so after a view model
                // switch only the new list's changes arrive. A null LiveData clears the slot and
                // leaves the items null.
                updateLiveDataRegistration(0, observableRegionListViewItems);

                if (observableRegionListViewItems != null) {
                    regionListViewItems = (List) observableRegionListViewItems.getValue();
                }
            }

            // 0xE is bits 2, 4 and 8; a regions-only change (bit 1) skips the errors.
            if ((dirtyFlagsAtExecutionStart & 0xEL) != 0) {
                final LiveData liveDataErrors =
                        regionViewModel != null ? regionViewModel.getErrors() : null;
                updateLiveDataRegistration(1, liveDataErrors);

                if (liveDataErrors != null) {
                    errors = (ErrorDisplayModel) liveDataErrors.getValue();
                }
            }
        }

        // Bind the UI property
        if ((dirtyFlagsAtExecutionStart & 0xEL) != 0) {
            // Runs on every pass that matched 0xE with the current error value. That value is null
            // when the view model or its errors LiveData is null.
            SnackbarsKt.showSnackbarIn(rootLayout, errors);
        }

        // The list, possibly null, goes to the recycler view only when the regions mask matched.
        if ((dirtyFlagsAtExecutionStart & 0xDL) != 0) {
            ViewBindingAdapter.setItems(regionListView, regionListViewItems);
        }
    }
}
