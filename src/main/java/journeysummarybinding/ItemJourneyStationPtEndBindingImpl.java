package journeysummarybinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewsBinding;

/**
 * Binding of {@code item_journey_station_pt_end}. The layout exists nowhere and nothing shows its views, so the
 * binding holds its root only.
 */
public class ItemJourneyStationPtEndBindingImpl extends ViewsBinding {
  public ItemJourneyStationPtEndBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
