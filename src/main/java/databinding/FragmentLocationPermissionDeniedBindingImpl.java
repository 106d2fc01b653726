package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.android.R;

/**
 * Binding of fragment_location_permission_denied: its title and its two buttons (the app's settings, set up later).
 */
public class FragmentLocationPermissionDeniedBindingImpl extends ViewsBinding {
  @NonNull
  public final TextView locationDeniedTitle;

  @NonNull
  public final Button openSettingsButton;

  @NonNull
  public final Button setUpLaterButton;

  public FragmentLocationPermissionDeniedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.locationDeniedTitle, R.id.openSettingsButton, R.id.setUpLaterButton));
  }

  // The views are mapped before the base constructor marks the root as bound, which would stop mapBindings.
  private FragmentLocationPermissionDeniedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root);
    this.locationDeniedTitle = (TextView) bindings[1];
    this.openSettingsButton = (Button) bindings[2];
    this.setUpLaterButton = (Button) bindings[3];
  }
}
