/*
 * Binds item_section_footer's single text view to a FooterItemUiModel; ModelBinding tracks the
 * dirty flags and calls bind with a non-null model on rebind.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.list.model.FooterItemUiModel;

/**
 * Binding of item_section_footer.xml to a FooterItemUiModel.
 */
public class ItemSectionFooterBindingImpl extends ModelBinding<FooterItemUiModel> {
  @NonNull
  public final TextView text;

  public ItemSectionFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, FooterItemUiModel.class);
    // With a count of 1 and no id table, only the root is mapped, so slot 0 is the TextView
    // itself.
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.text = (TextView) bindings[0];
    this.text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void bind(FooterItemUiModel model) {
    text.setText(model.getTexts());
    text.setTextColor(model.getTextColor());
  }
}
