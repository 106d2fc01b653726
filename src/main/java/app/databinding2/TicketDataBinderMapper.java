package app.databinding2;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.androidkit.R;

/**
 * Maps the ticket screen's data-bound layouts (fragment_ticket and the three it includes) to their bindings,
 * until the app's mapper (com.zalririx.androidkit.DataBinderMapperImpl, which maps them too) is in the build.
 */
public class TicketDataBinderMapper extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    boolean ticketLayout = layoutId == R.layout.fragment_ticket || layoutId == R.layout.ticket_fake_layout
        || layoutId == R.layout.ticket_layout || layoutId == R.layout.ticket_details_layout;
    if (!ticketLayout || !("layout/" + view.getResources().getResourceEntryName(layoutId) + "_0").equals(view.getTag())) {
      return null;
    }
    if (layoutId == R.layout.fragment_ticket) {
      return new TicketFragmentBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.ticket_fake_layout) {
      return new TicketFakeLayoutBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.ticket_layout) {
      return new TicketLayoutBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.ticket_details_layout) {
      return new TicketDetailsLayoutBindingImpl(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
