package howitworksbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of fragment_where_it_works.xml, which exists nowhere, and nothing shows its views: it holds the root only.
 */
public class FragmentWhereItWorksBindingImpl extends ViewsBinding {
  public FragmentWhereItWorksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    invalidateAll();
  }
}
