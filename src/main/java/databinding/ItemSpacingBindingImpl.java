/*
 * Binds item_spacing's root view to a SpacingData, turning the model's height in dp into a minimum
 * height in pixels on each rebind.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.common.model.SpacingData;

/**
 * Binding of item_spacing.xml to a SpacingData.
 */
public class ItemSpacingBindingImpl extends ModelBinding<SpacingData> {
  @NonNull
  public final View space;

  public ItemSpacingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, SpacingData.class);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.space = (View) bindings[0];
    this.space.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void bind(SpacingData model) {
    // applyDimension multiplies by the display density; for example, 16 dp at a density of 2.0
    // gives 32.0, and the cast to int drops any fraction, giving 32 px.
    space.setMinimumHeight((int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP,
        model.getHeightDp(), space.getResources().getDisplayMetrics()));
  }
}
