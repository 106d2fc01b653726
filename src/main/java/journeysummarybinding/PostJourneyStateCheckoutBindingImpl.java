/*
 * Binds the checking-out state to two final fields when the binding is built, looking up one id
 * and taking the container from slot 0 of the helper's array.
 */
package journeysummarybinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zalririx.galnetor.R;

import databinding.ViewsBinding;

/** Binding of post_journey_state_checkout.xml: the checking-out state's container and its text. */
public class PostJourneyStateCheckoutBindingImpl extends ViewsBinding {
  @NonNull
  public final ConstraintLayout stateCheckingOutContainer;
  @NonNull
  public final TextView stateCheckoutText;

  public PostJourneyStateCheckoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Only the text has an id here, so slot 1 of the returned array is its view and is cast to
    // TextView below.
    this(bindingComponent, root, views(bindingComponent, root, R.id.stateCheckoutText));
  }

  private PostJourneyStateCheckoutBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    this.stateCheckingOutContainer = (ConstraintLayout) bindings[0];
    this.stateCheckoutText = (TextView) bindings[1];
  }
}
