package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.zalririx.android.R;

/**
 * Binding of activity_main: the main screen's layout and the container of its navigation host.
 */
public class ActivityMainBindingImpl extends ViewsBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayoutMainActivity;

  @NonNull
  public final FragmentContainerView mainView;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.main_view));
  }

  // The views are mapped before the base constructor marks the root as bound, which would stop mapBindings.
  private ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root);
    this.coordinatorLayoutMainActivity = (CoordinatorLayout) bindings[0];
    this.mainView = (FragmentContainerView) bindings[1];
  }
}
