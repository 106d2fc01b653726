package passbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of item_tariff.xml, a tariff row with no bound views: it holds the root only.
 */
public class ItemTariffBinding extends ViewsBinding {
  public ItemTariffBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    invalidateAll();
  }
}
