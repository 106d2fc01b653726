package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.android.R;

/**
 * Binding of journey_list_item, a past journey's row: its departure, arrival, currency and price.
 */
public class JourneyListItemBindingImpl extends ViewsBinding {
  @NonNull
  public final TextView departure;

  @NonNull
  public final TextView arrival;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView priceContent;

  public JourneyListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.departure, R.id.arrival, R.id.currency, R.id.priceContent));
  }

  // The views are mapped before the base constructor marks the root as bound, which would stop mapBindings.
  private JourneyListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root);
    this.departure = (TextView) bindings[1];
    this.arrival = (TextView) bindings[2];
    this.currency = (TextView) bindings[3];
    this.priceContent = (TextView) bindings[4];
  }
}
