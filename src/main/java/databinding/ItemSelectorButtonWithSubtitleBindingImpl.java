package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_selector_button_with_subtitle. The layout exists nowhere and nothing shows its views, so this holds its root only.
 */
public class ItemSelectorButtonWithSubtitleBindingImpl extends ViewsBinding {
  public ItemSelectorButtonWithSubtitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
