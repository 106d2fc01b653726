package howitworksbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of how_it_works_item.xml, which exists nowhere, and nothing shows its views: it holds the root only.
 */
public class HowItWorksItemBindingImpl extends ViewsBinding {
  public HowItWorksItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    invalidateAll();
  }
}
