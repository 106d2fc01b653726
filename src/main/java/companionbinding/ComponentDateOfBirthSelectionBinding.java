package companionbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of component_date_of_birth_selection.xml, which exists nowhere, and nothing shows its views: it holds the root only.
 */
public class ComponentDateOfBirthSelectionBinding extends ViewsBinding {
  public ComponentDateOfBirthSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    invalidateAll();
  }
}
