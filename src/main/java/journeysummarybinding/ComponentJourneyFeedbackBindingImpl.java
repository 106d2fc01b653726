package journeysummarybinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of {@code component_journey_feedback}. The layout exists nowhere and nothing shows its views, so the
 * binding holds its root only.
 */
public class ComponentJourneyFeedbackBindingImpl extends ViewsBinding {
  public ComponentJourneyFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
