/*
 * Turns a layout resource id into the data-binding object for one of two layouts. The static
 * layoutIds map gives each resource id a local index of 1 or 2. getDataBinder checks that the root
 * view's tag is the exact string for that layout, then builds CountdownFragmentBinding or
 * SmartStopSettingsBinding. getLayoutId maps the same tag strings back to the resource ids. Layout
 * ids not in the map return null here, and collectDependencies names two further mappers.
 */
package com.zalririx.mitavio;

import bindings.CountdownFragmentBinding;
import databinding.SmartStopSettingsBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Filled once at class load from the MitaVioResources.layout fields; values are the indices that
   * the switch in getDataBinder branches on.
   */
  private static final SparseIntArray layoutIds;

  // Maps layout resource ids to the local binding indices used below.
  static {
    layoutIds = new SparseIntArray(2);
    layoutIds.put(MitaVioResources.layout.fragment_smart_stop_countdown, 1);
    layoutIds.put(MitaVioResources.layout.fragment_smart_stop_settings, 2);
  }

  public DataBinderMapperImpl() {}

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalririx.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and 0 is never stored, so the > 0 test
    // rejects foreign layouts; for example, fragment_smart_stop_settings gives 2 and reaches case
    // 2.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch (localizedLayoutId) {
          case 1:
            {
              // The tag must match exactly, including the _0 suffix; a mismatched tag throws
              // rather than returning null, unlike an unknown layout id.
              if ("layout/fragment_smart_stop_countdown_0".equals(tag)) {
                return new CountdownFragmentBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException(
                  "The tag for fragment_smart_stop_countdown is invalid. Received: " + tag);
            }
          case 2:
            {
              if ("layout/fragment_smart_stop_settings_0".equals(tag)) {
                return new SmartStopSettingsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException(
                  "The tag for fragment_smart_stop_settings is invalid. Received: " + tag);
            }
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // Every path that does not throw ends in null; only a missing tag on the first view is
    // reported.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The tags that getDataBinder accepts, back to their layouts; any other tag is not owned here.
    if ("layout/fragment_smart_stop_countdown_0".equals(tag)) {
      return MitaVioResources.layout.fragment_smart_stop_countdown;
    }
    if ("layout/fragment_smart_stop_settings_0".equals(tag)) {
      return MitaVioResources.layout.fragment_smart_stop_settings;
    }
    // 0 means the tag belongs to no layout here, the same value layoutIds yields for an id it
    // lacks.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Its bindings declare no variables, so no id has a name here.
    return null;
  }
}
