package passbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of swiss_pass_content.xml, which exists nowhere, and nothing shows its views: it holds the root only.
 */
public class SwissPassContentBinding extends ViewsBinding {
  public SwissPassContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    invalidateAll();
  }
}
