/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes its button and two text
 * views as fields. The static bind method looks up each child by resource id. It returns a binding
 * that holds all three, or it throws an exception that names the first id it could not find.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalririx.androidkit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommunicationActionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button communicationActionButton;

  public final TextView communicationDescriptionText;

  public final TextView communicationTitleText;

  private CommunicationActionBinding(ConstraintLayout rootView,
      Button communicationActionButton,
      TextView communicationDescriptionText,
      TextView communicationTitleText) {
    this.rootView = rootView;
    this.communicationActionButton = communicationActionButton;
    this.communicationDescriptionText = communicationDescriptionText;
    this.communicationTitleText = communicationTitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are looked up in a fixed order: button, then description, then title. id always holds
   * the id of the latest lookup, so breaking out of the labelled block reports exactly the first
   * missing view. The root is cast to ConstraintLayout, so a root of another type fails with a
   * ClassCastException rather than the missing-view error.
   */
  public static CommunicationActionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.communicationActionButton;
      Button communicationActionButton = ViewBindings.findChildViewById(rootView, id);
      if (communicationActionButton == null) {
        break missingId;
      }

      id = R.id.communicationDescriptionText;
      TextView communicationDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (communicationDescriptionText == null) {
        break missingId;
      }

      id = R.id.communicationTitleText;
      TextView communicationTitleText = ViewBindings.findChildViewById(rootView, id);
      if (communicationTitleText == null) {
        break missingId;
      }

      return new CommunicationActionBinding((ConstraintLayout) rootView, communicationActionButton,
          communicationDescriptionText, communicationTitleText);
    }
    // This is reached only through a break, and the numeric id is turned into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
