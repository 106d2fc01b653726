package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of state_tracking_idle: its root only. The layout exists nowhere, and nothing in the tree shows its views.
 */
public class StateTrackingIdleBindingImpl extends ViewsBinding {
  public StateTrackingIdleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
