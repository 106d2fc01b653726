package journeysummarybinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The landscape binding of post_journey_state_checkout. There is no landscape layout: it binds the
 * same views as the portrait one.
 */
public class PostJourneyStateCheckoutBindingLandImpl extends PostJourneyStateCheckoutBindingImpl {
  public PostJourneyStateCheckoutBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
