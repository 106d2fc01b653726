/*
 * Finds the region row's views by id and copies a RegionSettingsUiModel onto them in bind: the
 * title and station texts, whether the subtitle and badge are visible, the icon's tint and the
 * root's content description. The constructor tags the root and invalidates only once all the
 * views are assigned.
 */
package databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;

import com.zalririx.android.R;
import com.zalririx.androidkit.travel.region.model.RegionSettingsUiModel;

/**
 * Binding of component_region_settings, the travel screen's region row, to a RegionSettingsUiModel: the station, its
 * community, the station choice's subtitle and badge, the icon's colour and the row's accessibility label.
 */
public class ComponentRegionSettingsBindingImpl extends ModelBinding<RegionSettingsUiModel> {
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView community;
  @NonNull
  public final TextView subtitle;
  @NonNull
  public final View badge;

  public ComponentRegionSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, RegionSettingsUiModel.class);
    icon = root.findViewById(R.id.regionSettingsIcon);
    title = root.findViewById(R.id.regionSettingsTitle);
    community = root.findViewById(R.id.regionSettingsCommunity);
    subtitle = root.findViewById(R.id.regionSettingsSubtitle);
    badge = root.findViewById(R.id.regionSettingsBadge);
    setRootTag(root);
    // Comes after every view field is assigned, since bind reads all of them.
    invalidateAll();
  }

  @Override
  protected void bind(RegionSettingsUiModel model) {
    title.setText(model.getTitle());
    community.setText(model.getStationName());
    // The model supplies visibility wrappers; each gives the View visibility constant that is set
    // here.
    subtitle.setVisibility(model.getSubtitleVisibility().getVisibility());
    badge.setVisibility(model.getBadgeVisibility().getVisibility());
    // getIconColor gives a colour resource, resolved against the icon's context and applied as one
    // tint for every view state.
    icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(icon.getContext(), model.getIconColor())));
    // Set on the root rather than on any child view.
    getRoot().setContentDescription(model.getAccessibilityLabel());
  }
}
