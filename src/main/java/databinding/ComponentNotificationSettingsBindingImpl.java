package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding2.ItemLabelToggleBinding;
import com.zalririx.android.R;
import com.zalririx.common.ui.SectionHeaderText;

/**
 * Binding of component_notification_settings: its section header and its two toggle rows, the
 * views that the kept-out NotificationSettingsBindingImpl binds.
 */
public class ComponentNotificationSettingsBindingImpl extends ViewsBinding {
  @NonNull
  public final SectionHeaderText sectionHeader;

  @NonNull
  public final ItemLabelToggleBinding firstToggleLayout;

  @NonNull
  public final ItemLabelToggleBinding secondToggleLayout;

  public ComponentNotificationSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.sectionHeader, R.id.firstToggleLayout,
        R.id.secondToggleLayout));
  }

  private ComponentNotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    super(bindingComponent, root);
    this.sectionHeader = (SectionHeaderText) views[1];
    this.firstToggleLayout = new ItemLabelToggleBinding(bindingComponent, (View) views[2]);
    this.secondToggleLayout = new ItemLabelToggleBinding(bindingComponent, (View) views[3]);
  }
}
