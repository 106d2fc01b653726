/*
 * Wraps the fragment_nav_host layout: a ConstraintLayout root that holds a FragmentContainerView
 * navigation host and an included toolbar, which gets its own binding from ToolbarBinding.bind.
 * inflate builds the view tree and delegates to bind. bind looks up each required child by id and
 * throws if one is absent, so an instance is only constructed once both children are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.zalririx.common.R;

public final class FragmentNavHostBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navHost;

  /**
   * This is the same object as the root, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentNavHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHost, @NonNull ConstraintLayout container,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.navHost = navHost;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does that when asked, while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_nav_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavHostBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being checked, so leaving this block by break keeps the missing
    // view's id for the error message; for example, a layout without nav_host ends with id set to
    // R.id.nav_host.
    missingId: {
      id = R.id.nav_host;
      FragmentContainerView navHost = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new FragmentNavHostBinding((ConstraintLayout) rootView, navHost, container,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
