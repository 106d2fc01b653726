/*
 * Binds item_selectable_tag, whose root is a TextView, to a TextData and shows its text;
 * ModelBinding decides when bind runs.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.model.TextData;

/**
 * Binding of item_selectable_tag.xml to a TextData.
 */
public class ItemSelectableTagBindingImpl extends ModelBinding<TextData> {
  @NonNull
  public final TextView tagText;

  public ItemSelectableTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, TextData.class);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    // Only one view is mapped, the root, which is the tag's TextView.
    this.tagText = (TextView) bindings[0];
    this.tagText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void bind(TextData model) {
    // Only the text is set; every other property of the view stays as the layout defines it.
    tagText.setText(model.getText());
  }
}
