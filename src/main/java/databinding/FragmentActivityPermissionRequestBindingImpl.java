package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_activity_permission_request: its root only. The layout exists nowhere, and nothing in the tree shows its views.
 */
public class FragmentActivityPermissionRequestBindingImpl extends ViewsBinding {
  public FragmentActivityPermissionRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
