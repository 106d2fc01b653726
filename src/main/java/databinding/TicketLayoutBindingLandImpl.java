package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding2.TicketLayoutBinding;

/**
 * Binding of ticket_layout's landscape variant (tag layout-land/ticket_layout_0): the same views as the portrait
 * binding.
 */
public class TicketLayoutBindingLandImpl extends TicketLayoutBinding {
  public TicketLayoutBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
