package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.hilt.FormViewModel;

/**
 * Base binding of a layout with a single text view bound to a form view model.
 */
public abstract class SingleTextBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    /**
     * Unlike the other bases, no abstract setter is declared; SingleTextBinding defines
     * setViewModel itself.
     */
    @Bindable
    protected FormViewModel viewModel;

    protected SingleTextBindingBase(
            @Nullable final Object bindingComponent,
            final View root,
            final int localFieldCount,
            @NonNull final TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
