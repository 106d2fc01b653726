/*
 * Binds toolbar.xml, whose root is the Toolbar itself, so toolbar and getRoot() return the same
 * view and only the extra title is looked up.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalririx.common.R;

/**
 * View binding of toolbar.xml, the app bar that the common layouts include.
 */
public final class ToolbarBinding implements ViewBinding {

  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textViewToolbarExtraTitle;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView textViewToolbarExtraTitle) {
    this.rootView = rootView;
    // toolbar is the root view under a second name.
    this.toolbar = rootView;
    this.textViewToolbarExtraTitle = textViewToolbarExtraTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The extra title is required: without it, bind throws with the missing id's resource name.
    // The cast below throws if the root isn't a Toolbar.
    TextView extraTitle = ViewBindings.findChildViewById(rootView, R.id.text_view_toolbar_extra_title);
    if (extraTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text_view_toolbar_extra_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ToolbarBinding((Toolbar) rootView, extraTitle);
  }
}
