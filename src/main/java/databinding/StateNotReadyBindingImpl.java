package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of state_not_ready, which the mapper hands its roots as an array: the first root only. The layout
 * exists nowhere, and nothing in the tree shows its views.
 */
public class StateNotReadyBindingImpl extends ViewsBinding {
  public StateNotReadyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    super(bindingComponent, roots[0]);
  }
}
