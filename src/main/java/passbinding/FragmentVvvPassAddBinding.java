package passbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of fragment_vvv_pass_add.xml, which exists nowhere, and nothing shows its views: it holds the root only.
 */
public class FragmentVvvPassAddBinding extends ViewsBinding {
  public FragmentVvvPassAddBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    invalidateAll();
  }
}
