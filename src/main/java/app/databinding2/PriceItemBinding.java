/*
 * Binds a price item model onto a layout with a container and four text views: primary, secondary,
 * amount and VAT. Setting the model sets bit 1 and requests a rebind, and invalidateAll sets bit
 * 2. executeBindings snapshots and clears the bits, reads the item and its nested price model, and
 * writes text and visibility into the views. The model is not observed, so edits inside it appear
 * only after the model is set again or the bindings are invalidated.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.model.PriceItemUiModel;
import com.zalririx.common.model.PriceUiModel;
import com.zalririx.common.ui.model.Visibility;

import binding.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import adapters.BindingAdapters;

/**
 * Binding implementation of {@link PriceItemBindingBase}.
 */
public class PriceItemBinding extends PriceItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Bit 1 means the model was set and bit 2 means full invalidation. The field starts with all
     * bits set, and the constructor's invalidateAll resets it to 2.
     */
    private long dirtyFlags = -1L;

    /**
     * Gathers six views by binding tag: slot 0 is the root frame, and slots 1 to 5 are the
     * container and the text views.
     */
    public PriceItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds)
        );
    }

    private PriceItemBinding(
            final DataBindingComponent bindingComponent,
            final View root,
            final Object[] bindings
    ) {
        // Slots are reordered to the base constructor's parameters: 5 primary, 4 secondary, 2
        // container, 1 amount, 3 VAT. Swapping two TextView slots would put text in the wrong view
        // without any error.
        super(
                bindingComponent,
                root,
                0,
                (TextView) bindings[5],
                (TextView) bindings[4],
                (LinearLayout) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[3]
        );

        primaryText.setTag(null);
        secondaryText.setTag(null);

        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);

        container.setTag(null);
        amountText.setTag(null);
        vatText.setTag(null);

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
            // One invalidation bit is enough, because executeBindings treats bits 1 and 2 the
            // same.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variableValue) {
        boolean variableSet = true;

        // Accepts only the model variable id; unknown ids return false, and a value of another
        // type makes the cast fail.
        if (BR.model == variableId) {
            this.setPriceItem((PriceItemUiModel) variableValue);

        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setPriceItem(final PriceItemUiModel priceItem) {
        // Store reference to the data model for later processing in executeBindings
        this.priceItem = priceItem;

        synchronized (this) {
            // The model bit is set under the lock before notifying and scheduling, so the
            // scheduled pass sees it.
            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(BR.model);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlagsAtExecutionStart;
        // Takes the flags and zeroes them in one locked step. A change that arrives mid-bind then
        // schedules a new pass instead of being cleared.
        synchronized (this) {
            dirtyFlagsAtExecutionStart = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Fetch bound data model for the bindings to work on
        final PriceItemUiModel itemModel = priceItem;

        // Variables in which bound UI properties values will be set
        Visibility containerVisibility = null;
        Visibility amountVisibility = null;
        Visibility vatTextVisibility = null;

        String containerContentDescription = null;
        String amountText = null;
        String primaryText = null;
        String vatText = null;
        String secondaryText = null;

        // Rebind when the model was set or all bindings were invalidated; a null model clears the views
        final boolean modelDirty = (dirtyFlagsAtExecutionStart & 3L) != 0;

        if (modelDirty) {
            PriceUiModel primaryPriceModel = null;

            // Fetch view models from the data model
            if (itemModel != null) {
                // The amount and the container visibility come from the item itself, so they can
                // still be set when the nested price model is null.
                primaryPriceModel = itemModel.getPrice();

                amountVisibility = itemModel.getAmountVisibility();
                amountText = itemModel.getAmount();
                containerVisibility = itemModel.getPriceVisibility();
            }

            final PriceUiModel priceModel = primaryPriceModel;
            // When the price model is missing, the primary, secondary and VAT text, the content
            // description and the VAT visibility all stay null and are passed on as null.
            if (priceModel != null) {
                primaryText = priceModel.getPrimaryText();
                containerContentDescription = priceModel.getContentDescription();
                vatText = priceModel.getVatText();
                secondaryText = priceModel.getSecondaryText();
                vatTextVisibility = priceModel.getVatVisibility();
            }
        }

        // Bind the UI properties
        if (modelDirty) {
            // The local Strings shadow the view fields of the same names, hence the explicit this.
            // on every view reference in this block.
            TextViewBindingAdapter.setText(this.primaryText, primaryText);
            TextViewBindingAdapter.setText(this.secondaryText, secondaryText);

            BindingAdapters.setVisibility(this.container, containerVisibility);
            TextViewBindingAdapter.setText(this.amountText, amountText);
            BindingAdapters.setVisibility(this.amountText, amountVisibility);
            TextViewBindingAdapter.setText(this.vatText, vatText);
            BindingAdapters.setVisibility(this.vatText, vatTextVisibility);
            // The container's content description is set only when the build SDK level is at least
            // 4.
            if (getBuildSdkInt() >= 4) {
                this.container.setContentDescription(containerContentDescription);
            }
        }
    }
}
