package journeysummarybinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of {@code item_journey_station_check_in}. The layout exists nowhere and nothing shows its views, so the
 * binding holds its root only.
 */
public class ItemJourneyStationCheckInBindingImpl extends ViewsBinding {
  public ItemJourneyStationCheckInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
