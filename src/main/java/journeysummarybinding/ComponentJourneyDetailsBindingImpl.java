/*
 * Binds the views of a past journey's details row to typed, final fields once, when the binding is
 * built. The public constructor collects the views for four ids through the base's views helper.
 * The private one casts each array slot into its field, and slot 0, for which no id is passed,
 * becomes the container.
 */
package journeysummarybinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.galnetor.R;

import databinding.ViewsBinding;

/** Binding of component_journey_details.xml: a past journey's day, its stations and an error line. */
public class ComponentJourneyDetailsBindingImpl extends ViewsBinding {
  @NonNull
  public final LinearLayout journeyDetailsContainer;
  @NonNull
  public final TextView time;
  @NonNull
  public final TextView checkIn;
  @NonNull
  public final TextView checkOut;
  @NonNull
  public final TextView postJourneyErrorLabel;

  public ComponentJourneyDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slots 1 to 4 are read in this id order, so an id added or moved here must be matched by its
    // cast below.
    this(bindingComponent, root, views(bindingComponent, root,
        R.id.time, R.id.checkIn, R.id.checkOut, R.id.postJourneyErrorLabel));
  }

  private ComponentJourneyDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    this.journeyDetailsContainer = (LinearLayout) bindings[0];
    this.time = (TextView) bindings[1];
    this.checkIn = (TextView) bindings[2];
    this.checkOut = (TextView) bindings[3];
    this.postJourneyErrorLabel = (TextView) bindings[4];
  }
}
