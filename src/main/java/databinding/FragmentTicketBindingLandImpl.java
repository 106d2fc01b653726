package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding2.TicketFragmentBindingImpl;

/**
 * Binding of fragment_ticket's landscape variant (tag layout-land/fragment_ticket_0): the same views as the portrait
 * binding.
 */
public class FragmentTicketBindingLandImpl extends TicketFragmentBindingImpl {
  public FragmentTicketBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
