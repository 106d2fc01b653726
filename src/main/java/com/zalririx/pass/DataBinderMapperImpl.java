/*
 * Maps this module's eleven data-binding layouts to their binding classes. getDataBinder turns a
 * layout resource id into a local index 1–11 through layoutIds, checks the root view's tag against
 * the tag expected for that layout, and constructs the binding; getLayoutId goes the other way,
 * from tag to layout id. Layouts not listed here yield null or 0, which leaves them to the mappers
 * returned by collectDependencies.
 */
package com.zalririx.pass;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import passbinding.FragmentHalfFarePassBinding;
import passbinding.FragmentListViewBinding;
import app.databinding2.FragmentPassBinding;
import app.databinding2.PassZonesBinding;
import databinding.SwissPassBinding;
import passbinding.FragmentVvvPassAddBinding;
import passbinding.ItemSwissPassTravelcardBinding;
import passbinding.ItemTariffBinding;
import passbinding.ItemTariffTravelcardBinding;
import passbinding.ItemTravelPassBinding;
import passbinding.SwissPassContentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to its local index; the capacity of 11 matches the entries put in
   * below, and an absent key reads as 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    // Indices 1–11 are the switch cases in getDataBinder; adding a layout takes an entry here, a
    // matching case there and a tag check in getLayoutId.
    layoutIds.put(R.layout.fragment_half_fare_pass, 1);
    layoutIds.put(R.layout.fragment_list_view, 2);
    layoutIds.put(R.layout.fragment_pass, 3);
    layoutIds.put(R.layout.fragment_pass_zones, 4);
    layoutIds.put(R.layout.fragment_swiss_pass, 5);
    layoutIds.put(R.layout.fragment_vvv_pass_add, 6);
    layoutIds.put(R.layout.item_swiss_pass_travelcard, 7);
    layoutIds.put(R.layout.item_tariff, 8);
    layoutIds.put(R.layout.item_tariff_travelcard, 9);
    layoutIds.put(R.layout.item_travel_pass, 10);
    layoutIds.put(R.layout.swiss_pass_content, 11);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The data binding framework also consults these two mappers, so layouts from the base
    // adapters and the common module resolve alongside this module's own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalririx.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a layout not put in the static block, which skips the switch
    // and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout must have been inflated with its binding tag; an untagged root throws
      // instead of being passed on.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag "layout/<name>_0". For example,
      // R.layout.item_tariff maps to 8, so the view's tag must equal "layout/item_tariff_0" to get
      // an ItemTariffBinding; any other tag throws IllegalArgumentException.
      switch (localizedLayoutId) {
        case  1: {
          if ("layout/fragment_half_fare_pass_0".equals(tag)) {
            return new FragmentHalfFarePassBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_half_fare_pass is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_list_view_0".equals(tag)) {
            return new FragmentListViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_view is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_pass_0".equals(tag)) {
            return new FragmentPassBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pass is invalid. Received: " + tag);
        }
        // Here the binding class name differs from the layout name: fragment_pass_zones builds
        // PassZonesBinding, and case 5 builds SwissPassBinding for fragment_swiss_pass.
        case  4: {
          if ("layout/fragment_pass_zones_0".equals(tag)) {
            return new PassZonesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pass_zones is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_swiss_pass_0".equals(tag)) {
            return new SwissPassBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_swiss_pass is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_vvv_pass_add_0".equals(tag)) {
            return new FragmentVvvPassAddBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vvv_pass_add is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_swiss_pass_travelcard_0".equals(tag)) {
            return new ItemSwissPassTravelcardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_swiss_pass_travelcard is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_tariff_0".equals(tag)) {
            return new ItemTariffBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_tariff is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_tariff_travelcard_0".equals(tag)) {
            return new ItemTariffTravelcardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_tariff_travelcard is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_travel_pass_0".equals(tag)) {
            return new ItemTravelPassBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_travel_pass is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/swiss_pass_content_0".equals(tag)) {
            return new SwissPassContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for swiss_pass_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only with index 0, since every index in layoutIds has a case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a listed layout only the first view's tag is checked; no case builds a binding from
    // several views, so every path that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The tags that getDataBinder accepts, back to their layouts; any other tag is not owned here.
    if ("layout/fragment_half_fare_pass_0".equals(tag)) {
      return R.layout.fragment_half_fare_pass;
    }
    if ("layout/fragment_list_view_0".equals(tag)) {
      return R.layout.fragment_list_view;
    }
    if ("layout/fragment_pass_0".equals(tag)) {
      return R.layout.fragment_pass;
    }
    if ("layout/fragment_pass_zones_0".equals(tag)) {
      return R.layout.fragment_pass_zones;
    }
    if ("layout/fragment_swiss_pass_0".equals(tag)) {
      return R.layout.fragment_swiss_pass;
    }
    if ("layout/fragment_vvv_pass_add_0".equals(tag)) {
      return R.layout.fragment_vvv_pass_add;
    }
    if ("layout/item_swiss_pass_travelcard_0".equals(tag)) {
      return R.layout.item_swiss_pass_travelcard;
    }
    if ("layout/item_tariff_0".equals(tag)) {
      return R.layout.item_tariff;
    }
    if ("layout/item_tariff_travelcard_0".equals(tag)) {
      return R.layout.item_tariff_travelcard;
    }
    if ("layout/item_travel_pass_0".equals(tag)) {
      return R.layout.item_travel_pass;
    }
    if ("layout/swiss_pass_content_0".equals(tag)) {
      return R.layout.swiss_pass_content;
    }
    // Resource ids are never 0, so 0 marks a tag that matches none of the layouts above.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Its bindings declare no variables, so no id has a name here.
    return null;
  }
}
