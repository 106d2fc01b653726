/*
 * Binds fragment_region_details to a RegionDetailsViewModel through one observed LiveData slot.
 * setViewModel sets dirty bit 2 and requests a rebind, and a change in the observed LiveData sets
 * bit 1 through onFieldChange. executeBindings re-reads the view model's validityLiveData,
 * registers it in slot 0 and writes the current value's validity and description texts. The views
 * are found by id at construction, and invalidateAll sets both bits.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zalririx.android.R;

import app.regiondetails.RegionDetailsUiModel;
import app.regiondetails.RegionDetailsViewModel;
import binding.BR;

/**
 * Binding of fragment_region_details: the community's image, its validity and its description, from
 * RegionDetailsViewModel.validityLiveData.
 */
public class RegionDetailsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView regionImage;

    @NonNull
    public final TextView validityView;

    @NonNull
    public final TextView descriptionView;

    @Nullable
    private RegionDetailsViewModel viewModel;

    private long dirtyFlags = -1L;

    public RegionDetailsBinding(@NonNull final View root) {
        // The 1 reserves one local field slot, which executeBindings uses for the validity
        // LiveData.
        super((Object) null, root, 1);
        regionImage = root.findViewById(R.id.regionImage);
        validityView = root.findViewById(R.id.regionValidity);
        descriptionView = root.findViewById(R.id.regionDescription);
        invalidateAll();
    }

    @NonNull
    public static RegionDetailsBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        return new RegionDetailsBinding(inflater.inflate(R.layout.fragment_region_details, parent, attachToParent));
    }

    @Nullable
    public RegionDetailsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable final RegionDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((RegionDetailsViewModel) variableValue);
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        // Every change from the single registered slot sets bit 1; returning true asks the base
        // class to schedule a rebind.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // All flags are cleared without being read, so any pending change leads to the same full
        // rebind.
        synchronized (this) {
            dirtyFlags = 0L;
        }
        final LiveData<RegionDetailsUiModel> details = viewModel != null ? viewModel.getValidityLiveData() : null;
        // Registering again on each pass follows a swapped view model's LiveData; passing null
        // drops the previous registration.
        updateLiveDataRegistration(0, details);
        final RegionDetailsUiModel model = details != null ? details.getValue() : null;
        // A null view model, LiveData or value leaves both texts as they were.
        if (model != null) {
            // Each label is turned into a string with the root view's context.
            validityView.setText(model.getValidityLabel().text(getRoot().getContext()));
            descriptionView.setText(model.getDescription().text(getRoot().getContext()));
        }
    }
}
