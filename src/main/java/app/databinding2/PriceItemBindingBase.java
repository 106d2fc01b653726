/*
 * Abstract base holding the container and four text views of a price item layout, plus the bound
 * price item model. A subclass supplies the views through the constructor and implements
 * setPriceItem.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.model.PriceItemUiModel;

/**
 * Base binding of a price item, holding its views and the bound model.
 */
public abstract class PriceItemBindingBase extends ViewDataBinding {

    /**
     * Assigned by setPriceItem in PriceItemBinding and read once per bind pass there; null is
     * handled by writing empty defaults.
     */
    @Bindable
    protected PriceItemUiModel priceItem;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView vatText;

    /**
     * Views are assigned in the order primary, secondary, container, amount, VAT, which is not the
     * field order, so subclasses must pass them in exactly this order.
     */
    protected PriceItemBindingBase(
            @Nullable final Object bindingComponent,
            final View root,
            final int localFieldCount,
            @NonNull final TextView primaryText,
            @NonNull final TextView secondaryText,
            @NonNull final LinearLayout container,
            @NonNull final TextView amountText,
            @NonNull final TextView vatText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.container = container;
        this.amountText = amountText;
        this.vatText = vatText;
    }

    public abstract void setPriceItem(PriceItemUiModel priceItem);
}
