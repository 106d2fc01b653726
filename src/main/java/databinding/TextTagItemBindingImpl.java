package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of text_tag_item. The layout exists nowhere and nothing shows its views, so this holds its root only.
 */
public class TextTagItemBindingImpl extends ViewsBinding {
  public TextTagItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
