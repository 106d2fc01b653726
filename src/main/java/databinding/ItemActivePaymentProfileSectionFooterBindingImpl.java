package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_active_payment_profile_section_footer. The layout exists nowhere and nothing shows its views, so this holds its root only.
 */
public class ItemActivePaymentProfileSectionFooterBindingImpl extends ViewsBinding {
  public ItemActivePaymentProfileSectionFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
