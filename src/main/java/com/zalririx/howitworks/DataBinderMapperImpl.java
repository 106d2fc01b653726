/*
 * Resolves data-binding classes for this module's two layouts, fragment_where_it_works and
 * how_it_works_item. When the class loads, their resource ids are mapped to local indices 1 and 2.
 * getDataBinder compares the root view's tag with the expected string and builds the binding.
 * getLayoutId maps a tag back to its layout id. Other layouts give null or 0 and are left to the
 * base-adapter and common mappers that collectDependencies returns.
 */
package com.zalririx.howitworks;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import howitworksbinding.FragmentWhereItWorksBindingImpl;
import howitworksbinding.HowItWorksItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for an unknown id, which getDataBinder
   * treats as not owned.
   */
  private static final int LAYOUT_FRAGMENTWHEREITWORKS = 1;

  private static final int LAYOUT_HOWITWORKSITEM = 2;

  // Maps resource layout ids to the local indices used below.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_where_it_works, LAYOUT_FRAGMENTWHEREITWORKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.how_it_works_item, LAYOUT_HOWITWORKSITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalririx.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.how_it_works_item looks up to 2, so a view tagged
    // "layout/how_it_works_item_0" gets a HowItWorksItemBindingImpl. A null tag throws
    // RuntimeException and any other tag throws IllegalArgumentException.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTWHEREITWORKS: {
          if("layout/fragment_where_it_works_0".equals(tag)) {
            return new FragmentWhereItWorksBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_where_it_works is invalid. Received: " + tag);
        }
        case  LAYOUT_HOWITWORKSITEM: {
          if("layout/how_it_works_item_0".equals(tag)) {
            return new HowItWorksItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for how_it_works_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * A null or empty array gives null. For an owned layout the first view's tag must be set, yet
   * every path here returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if ("layout/fragment_where_it_works_0".equals(tag)) {
      return R.layout.fragment_where_it_works;
    }
    if ("layout/how_it_works_item_0".equals(tag)) {
      return R.layout.how_it_works_item;
    }
    // A null tag also lands here, because equals on a string literal returns false for null
    // instead of throwing.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Its bindings declare no variables, so no id has a name here.
    return null;
  }
}
