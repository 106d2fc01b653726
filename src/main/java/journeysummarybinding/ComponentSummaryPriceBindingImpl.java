package journeysummarybinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of {@code component_summary_price}. The layout exists nowhere and nothing shows its views, so the
 * binding holds its root only.
 */
public class ComponentSummaryPriceBindingImpl extends ViewsBinding {
  public ComponentSummaryPriceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
