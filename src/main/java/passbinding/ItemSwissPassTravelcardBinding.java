package passbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of item_swiss_pass_travelcard.xml, which exists nowhere, and nothing shows its views: it holds the root only.
 */
public class ItemSwissPassTravelcardBinding extends ViewsBinding {
  public ItemSwissPassTravelcardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    invalidateAll();
  }
}
