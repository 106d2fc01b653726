/*
 * Abstract base for the rooted-device layout that only exposes its views and has no bound
 * variables. The views are an icon, a header container and header text, a title and subtitle, a
 * top section and a vertical guideline. Its static inflate methods build the binding from
 * fragment_rooted_device through the data binding framework, which chooses the concrete class.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalririx.androidkit.R;
import com.zalririx.common.ui.Text;

/**
 * Base binding of the rooted device layout, holding its views.
 */
public abstract class RootedDeviceBindingBase extends ViewDataBinding {

    /**
     * Each view field is final and is assigned once, from views the subclass mapped before calling
     * the constructor.
     */
    @NonNull
    public final ImageView iconView;

    /**
     * Typed as a plain View, so callers get no layout-specific methods without a cast.
     */
    @NonNull
    public final View headerContainer;

    @NonNull
    public final ConstraintLayout topSection;

    @NonNull
    public final TextView rootedHeader;

    @NonNull
    public final Text rootedSubTitle;

    @NonNull
    public final Text rootedTitle;

    @NonNull
    public final Guideline verticalGuideline;

    /**
     * Parameters come in a different order from the fields: the header text is third and the top
     * section sixth. Subclasses must match this signature exactly.
     */
    protected RootedDeviceBindingBase(
            @Nullable final Object bindingComponent,
            final View root,
            final int localFieldCount,
            @NonNull final ImageView iconView,
            @NonNull final View headerContainer,
            @NonNull final TextView rootedHeader,
            @NonNull final Text rootedSubTitle,
            @NonNull final Text rootedTitle,
            @NonNull final ConstraintLayout topSection,
            @NonNull final Guideline verticalGuideline
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.headerContainer = headerContainer;
        this.rootedHeader = rootedHeader;
        this.rootedSubTitle = rootedSubTitle;
        this.rootedTitle = rootedTitle;
        this.topSection = topSection;
        this.verticalGuideline = verticalGuideline;
    }

    @NonNull
    public static RootedDeviceBindingBase inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Delegates with the default binding component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component; the three-argument overload passes the framework
     * default.
     */
    @NonNull
    public static RootedDeviceBindingBase inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent,
            @Nullable final Object bindingComponent
    ) {
        // Instantiates the binding class registered for the layout and casts it. With
        // attachToParent true, the inflated root is added to parent.
        return (RootedDeviceBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rooted_device, parent, attachToParent, bindingComponent);
    }
}
