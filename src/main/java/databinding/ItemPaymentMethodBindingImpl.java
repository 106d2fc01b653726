package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_payment_method. The layout exists nowhere and nothing shows its views, so this holds its root only.
 */
public class ItemPaymentMethodBindingImpl extends ViewsBinding {
  public ItemPaymentMethodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
