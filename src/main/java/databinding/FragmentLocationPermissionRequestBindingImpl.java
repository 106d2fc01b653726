package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.android.R;

/**
 * Binding of fragment_location_permission_request: its title and the button that asks for location.
 */
public class FragmentLocationPermissionRequestBindingImpl extends ViewsBinding {
  @NonNull
  public final TextView locationPermissionTitle;

  @NonNull
  public final Button allowLocationButton;

  public FragmentLocationPermissionRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.locationPermissionTitle, R.id.allowLocationButton));
  }

  // The views are mapped before the base constructor marks the root as bound, which would stop mapBindings.
  private FragmentLocationPermissionRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root);
    this.locationPermissionTitle = (TextView) bindings[1];
    this.allowLocationButton = (Button) bindings[2];
  }
}
