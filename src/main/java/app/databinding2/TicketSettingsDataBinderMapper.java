package app.databinding2;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.androidkit.R;

/**
 * Maps the ticket tab's data-bound layouts (fragment_ticket_settings and its smart-stop row) to their bindings,
 * until the app's mapper (com.zalririx.androidkit.DataBinderMapperImpl, which maps them too) is in the build.
 */
public class TicketSettingsDataBinderMapper extends DataBinderMapper {
  private static final String TICKET_SETTINGS_TAG = "layout/fragment_ticket_settings_0";
  private static final String AUTOMATIC_STOP_TAG = "layout/item_ticket_settings_automatic_stop_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.fragment_ticket_settings && TICKET_SETTINGS_TAG.equals(view.getTag())) {
      return new TicketSettingsBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.item_ticket_settings_automatic_stop && AUTOMATIC_STOP_TAG.equals(view.getTag())) {
      return new ItemTicketSettingsAutomaticStopBinding(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (TICKET_SETTINGS_TAG.equals(tag)) {
      return R.layout.fragment_ticket_settings;
    }
    return AUTOMATIC_STOP_TAG.equals(tag) ? R.layout.item_ticket_settings_automatic_stop : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
