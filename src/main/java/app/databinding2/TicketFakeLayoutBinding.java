/*
 * Holds the views of the fake-ticket layout: an image, the root constraint layout and a validity
 * text, all passed in by a subclass; no model variable is declared.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class TicketFakeLayoutBinding extends androidx.databinding.ViewDataBinding {

  public final ImageView imageView;

  public final ConstraintLayout rootLayout;

  public final TextView validityDetailsText;

  protected TicketFakeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ConstraintLayout rootLayout, TextView validityDetailsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.validityDetailsText = validityDetailsText;
  }
}
