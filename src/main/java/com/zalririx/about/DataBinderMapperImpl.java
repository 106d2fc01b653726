/*
 * Turns a layout id and its inflated view into a generated binding: layoutIds maps the one known
 * layout to local case 1, getDataBinder checks the root view's tag before building
 * FragmentEasterEggBinding, and getLayoutId maps that tag back to the layout. collectDependencies
 * returns the mappers of three other modules.
 */
package com.zalririx.about;

import databinding.FragmentEasterEggBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get yields 0 for an absent key, so 0 means the layout is not from this module;
   * local cases therefore start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.fragment_easter_egg, 1);
  }

  @Override
  public List collectDependencies(  ) {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalririx.common.DataBinderMapperImpl());
    result.add(new com.zalririx.legaldocument.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view,
      final int layoutId) {
    final int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must name this exact layout; a tagged view from another layout throws rather
          // than returning null.
          if("layout/fragment_easter_egg_0".equals(tag)) {
            return new FragmentEasterEggBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_easter_egg is invalid. Received: " + tag);
        }
      }
    }
    // Layouts not in layoutIds give null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views,
      final int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    final int localizedLayoutId = layoutIds.get(layoutId);
    // For the known layout a tagless first view still throws, but no case builds a multi-view
    // binding, so the result is null.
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
    if ("layout/fragment_easter_egg_0".equals(tag)) {
      return R.layout.fragment_easter_egg;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Its bindings have no variables, so no id has a name here.
    return null;
  }
}
