/*
 * Declares the views of the ticket details layout and its ticket model slot. The views are a
 * barrier, an image, a title and a subtitle text and an included details binding, and a subclass
 * passes them through the constructor and implements setTicketModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import app.ticket.ui.TicketDetailViewModel;

public abstract class TicketDetailsLayoutBinding extends androidx.databinding.ViewDataBinding {

  public final Barrier barrier;

  public final ImageView imageView;

  public final TicketDetailsBinding detailsLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  protected TicketDetailViewModel mTicketModel;

  /**
   * _localFieldCount is forwarded to the base class as the number of observable local fields the
   * subclass tracks.
   */
  protected TicketDetailsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ImageView imageView, TicketDetailsBinding detailsLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.imageView = imageView;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setTicketModel(TicketDetailViewModel ticketModel);
}
