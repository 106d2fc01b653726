package companionbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of component_date_of_birth_selection.xml: a row that shows a date of birth, or its hint while there is none.
 */
public class ComponentDateOfBirthSelectionBinding extends ViewsBinding {
  @NonNull
  public final TextView dateOfBirth;

  public ComponentDateOfBirthSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    dateOfBirth = (TextView) root;
    invalidateAll();
  }
}
