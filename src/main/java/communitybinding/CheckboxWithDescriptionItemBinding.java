/*
 * Holds the two views of one checkbox-with-description row, looked up once by id when the binding
 * is built. The constructor declares zero observable fields. The overrides accept no variables,
 * ignore field changes and report no pending work, so a rebind changes nothing. The views are set
 * only by whoever holds this binding.
 */
package communitybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.communityselection.R;

/**
 * Binding of checkbox_with_description_item: one community to choose, its check box and its name.
 */
public class CheckboxWithDescriptionItemBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView description;

    public CheckboxWithDescriptionItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Both views must exist in the inflated layout under these ids, because findViewById
        // returns null for an id it cannot find.
        checkbox = root.findViewById(R.id.checkbox);
        description = root.findViewById(R.id.description);
    }

    @NonNull
    public static CheckboxWithDescriptionItemBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // No DataBindingComponent is passed. The row is attached to parent only when
        // attachToParent is true.
        return new CheckboxWithDescriptionItemBinding(null, inflater.inflate(R.layout.checkbox_with_description_item, parent, attachToParent));
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected void executeBindings() {
    }
}
