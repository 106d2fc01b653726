package passbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of fragment_list_view.xml, which exists nowhere, and nothing shows its views: it holds the root only.
 */
public class FragmentListViewBinding extends ViewsBinding {
  public FragmentListViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    invalidateAll();
  }
}
