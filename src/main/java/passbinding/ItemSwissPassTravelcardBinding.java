package passbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.pass.ui.swissPass.model.SwissPassTravelcardItemViewModel;

import databinding.ModelBinding;

/**
 * Binding of item_swiss_pass_travelcard.xml to a SwissPassTravelcardItemViewModel: the row shows the travelcard's
 * tariff by its label, or by its id while the tariff is unknown.
 */
public class ItemSwissPassTravelcardBinding extends ModelBinding<SwissPassTravelcardItemViewModel> {
  @NonNull
  public final TextView cardName;

  public ItemSwissPassTravelcardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, SwissPassTravelcardItemViewModel.class);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.cardName = (TextView) bindings[0];
    this.cardName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void bind(SwissPassTravelcardItemViewModel model) {
    cardName.setText(model.getTariff() != null ? model.getTariff().getLabel() : model.getTravelcard().getTariffId().getValue());
  }
}
