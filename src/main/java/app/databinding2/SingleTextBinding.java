/*
 * Binds a form view model to a layout whose root is a single text view. The view shows the value
 * of the model's input ObservableField, and the model's result-event LiveData value is passed,
 * unboxed, to ColorInverter.invertTextView. Dirty bits are 1 for the input field, 2 for the result
 * event, 4 for a new view model and 8 for full invalidation. Both observables are registered as
 * local fields 0 and 1, so their changes reach onFieldChange and set only their own bit before
 * executeBindings reapplies the matching part.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import binding.BR;
import app.hilt.FormViewModel;
import app.ticket.ui.ColorInverter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding implementation of {@link SingleTextBindingBase}.
 */
public class SingleTextBinding extends SingleTextBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with bit 8.
     */
    private long dirtyFlags = -1L;

    /**
     * Only one slot: the text view is the root itself, in slot 0.
     */
    public SingleTextBinding(final DataBindingComponent bindingComponent, final View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, sViewsWithIds)
        );
    }

    private SingleTextBinding(
            final DataBindingComponent bindingComponent,
            final View root,
            final Object[] bindings
    ) {
        // Declares two local fields, for the ObservableField registration and the LiveData
        // registration.
        super(bindingComponent, root, 2, (TextView) bindings[0]);

        textView.setTag(null);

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
            // Bit 8 is in both 0xD and 0xE, so invalidation refreshes both the text and the
            // inverter call.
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
        // Field ids match the registration slots: 0 is the input ObservableField and 1 the
        // result-event LiveData.
        switch (localFieldId) {
            case 0 : {
                return onLabelChanged((ObservableField) object, fieldId);
            }
            case 1 : {
                return onTextChanged((MutableLiveData) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        boolean variableSet = true;

        // Only the view model variable id is recognized; the cast throws for a value of another
        // type.
        if (BR.viewModel == variableId) {
            this.setViewModel((FormViewModel) variableValue);

        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable final FormViewModel viewModel) {
        // Store reference to the data model for later processing in executeBindings
        this.viewModel = viewModel;

        synchronized (this) {
            // Bit 4 falls in both masks, so a new view model re-registers and re-reads both
            // observables.
            dirtyFlags |= 4L;
        }

        notifyPropertyChanged(BR.viewModel);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlagsAtExecutionStart;
        // Copies and zeroes the flags under the lock, so an observable change during the pass sets
        // a new bit for the next pass.
        synchronized (this) {
            dirtyFlagsAtExecutionStart = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Fetch bound data model for the bindings to work on
        final FormViewModel viewModel = this.viewModel;
        // Variables in which bound UI properties values will be set
        LiveData resultEvent = null;
        Boolean textResultEvent = false;
        String inputLabel = null;

        if ((dirtyFlagsAtExecutionStart & 0xFL) != 0) {
            // 0xD is bits 1, 4 and 8: the input changed, a new view model was set, or everything
            // was invalidated. A result-event change alone (bit 2) leaves the text untouched.
            if ((dirtyFlagsAtExecutionStart & 0xDL) != 0) {
                final ObservableField inputModel = viewModel != null ? viewModel.getInput() : null;
                // Observes the ObservableField in slot 0 and replaces the previous one. With a
                // null view model the slot is cleared and the label stays null.
                updateRegistration(0, inputModel);

                if (inputModel != null) {
                    inputLabel = (String) inputModel.get();
                }
            }

            // 0xE is bits 2, 4 and 8; an input-only change (bit 1) skips this.
            if ((dirtyFlagsAtExecutionStart & 0xEL) != 0) {
                resultEvent = viewModel != null ? viewModel.getResultEvent() : null;
                // Slot 1 now watches this LiveData, replacing any earlier one, so only the current
                // view model's events reach onTextChanged.
                updateLiveDataRegistration(1, resultEvent);

                // This is null when there is no LiveData or no value yet; safeUnbox below turns
                // null into false.
                textResultEvent = resultEvent != null ? (Boolean) resultEvent.getValue() : null;
            }
        }

        // Bind the UI property
        if ((dirtyFlagsAtExecutionStart & 0xDL) != 0) {
            TextViewBindingAdapter.setText(textView, inputLabel);
        }

        if ((dirtyFlagsAtExecutionStart & 0xEL) != 0) {
            // Runs on every pass matching 0xE, so a missing value is applied as false rather than
            // skipped.
            ColorInverter.INSTANCE.invertTextView(textView, ViewDataBinding.safeUnbox(textResultEvent));
        }
    }

    private boolean onTextChanged(
            @Nullable final MutableLiveData object,
            final int fieldId
    ) {
        boolean rebindRequired = false;

        // Only whole-object notifications (BR._all), which is what LiveData sends, set bit 2; any
        // other field id is ignored and requests no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            rebindRequired = true;
        }
        return rebindRequired;
    }

    private boolean onLabelChanged(
            @Nullable final ObservableField object,
            final int fieldId
    ) {
        boolean rebindRequired = false;

        // ObservableField notifications also arrive as BR._all and set bit 1, so only the text is
        // rebound.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            rebindRequired = true;
        }
        return rebindRequired;
    }
}
