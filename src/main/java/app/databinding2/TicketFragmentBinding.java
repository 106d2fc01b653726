/*
 * Declares the ticket fragment binding: three included layout bindings, a guideline and the ticket
 * model slot. It also has static inflate helpers that create a binding for the fragment_ticket
 * layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;

import app.ticket.ui.TicketDetailViewModel;

import com.zalririx.androidkit.R;

public abstract class TicketFragmentBinding extends androidx.databinding.ViewDataBinding {

  public final TicketLayoutBinding fakeLayout;

  public final TicketFakeLayoutBinding ticketLayout;

  public final TicketDetailsLayoutBinding detailsLayout;

  public final Guideline guideline;

  protected TicketDetailViewModel mTicketModel;

  protected TicketFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TicketLayoutBinding fakeLayout, TicketFakeLayoutBinding ticketLayout,
      TicketDetailsLayoutBinding detailsLayout, Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fakeLayout = fakeLayout;
    this.ticketLayout = ticketLayout;
    this.detailsLayout = detailsLayout;
    this.guideline = guideline;
  }

  public abstract void setTicketModel(TicketDetailViewModel ticketModel);

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component.
   */
  public static TicketFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null, as the three-argument overload may pass.
   */
  public static TicketFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.fragment_ticket through the base class, attaching it to root when
    // attachToRoot is true. The cast holds only if that layout's binding extends this type.
    return (TicketFragmentBinding) inflateInternal(inflater, R.layout.fragment_ticket, root, attachToRoot, component);
  }
}
