package journeysummarybinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of {@code component_journey_bound}. The layout exists nowhere and nothing shows its views, so the
 * binding holds its root only.
 */
public class ComponentJourneyBoundBindingImpl extends ViewsBinding {
  public ComponentJourneyBoundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
