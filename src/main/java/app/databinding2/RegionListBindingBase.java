/*
 * Abstract base for the region list layout, holding the recycler view, the description text and
 * the bound view model. Its static inflate methods create the concrete binding for
 * fragment_region_list through the data binding framework and return it as this base type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.androidkit.R;

import regions.RegionListViewModel;

/**
 * Base binding of the region list layout, holding its views and the bound view model.
 */
public abstract class RegionListBindingBase extends ViewDataBinding {

    @Bindable
    protected RegionListViewModel viewModel;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final RecyclerView regionListView;

    /**
     * The recycler view comes before the description here; RegionListBinding passes slots 1 and 2
     * in that order.
     */
    protected RegionListBindingBase(
            @Nullable final Object bindingComponent,
            final View root,
            final int localFieldCount,
            @NonNull final RecyclerView regionListView,
            @NonNull final TextView descriptionView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.regionListView = regionListView;
        this.descriptionView = descriptionView;
    }

    /**
     * Returns whatever binding the framework maps to the layout, typed as this base class.
     */
    @NonNull
    public static RegionListBindingBase inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Delegates with the default binding component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegionListBindingBase inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent,
            @Nullable final Object bindingComponent
    ) {
        // The cast requires the layout to be mapped to a binding of this type. With attachToParent
        // true, the inflated root is added to parent.
        return (RegionListBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_region_list, parent, attachToParent, bindingComponent);
    }

    /**
     * In RegionListBinding this stores the model, sets bit 4, notifies observers and requests a
     * rebind.
     */
    public abstract void setViewModel(RegionListViewModel viewModel);
}
