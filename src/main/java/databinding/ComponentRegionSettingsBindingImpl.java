package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of component_region_settings. The layout exists nowhere and nothing shows its views, so this holds its root only.
 */
public class ComponentRegionSettingsBindingImpl extends ViewsBinding {
  public ComponentRegionSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
