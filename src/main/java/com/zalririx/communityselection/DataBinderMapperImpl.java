/*
 * Maps this module's two data-binding layouts to their binding classes. A layout resource id is
 * first turned into a small local index through layoutIds, and the root view's tag must then match
 * the expected tag before the binding is built. getLayoutId runs the reverse path, from tag to
 * resource id. collectDependencies lists the other mappers that are asked about layouts this one
 * does not own.
 */
package com.zalririx.communityselection;

import communitybinding.CheckboxWithDescriptionItemBinding;
import communitybinding.FragmentCommunitySelectionBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a local index, 1 or 2; SparseIntArray.get returns 0 for any id
   * not put here, which is how foreign layouts are told apart.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(com.zalririx.communityselection.R.layout.checkbox_with_description_item, 1);
    layoutIds.put(com.zalririx.communityselection.R.layout.fragment_community_selection, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalririx.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, the fragment_community_selection id gives 2, while a layout from another module
    // gives 0 and falls through to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag decides which binding applies, so an untagged root is an error rather than a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/checkbox_with_description_item_0".equals(tag)) {
            return new CheckboxWithDescriptionItemBinding(bindingComponent, view);
          }
          // A tag that does not match the one expected for this layout means the view and the
          // layout id disagree.
          throw new IllegalArgumentException("The tag for checkbox_with_description_item is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_community_selection_0".equals(tag)) {
            return new FragmentCommunitySelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_selection is invalid. Received: " + tag);
        }
      }
    }
    // Null lets the caller try the dependency mappers for layouts not registered here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Neither layout here takes the multi-view path, so after the tag check this overload returns
    // null for every layout id.
    int localizedLayoutId = layoutIds.get(layoutId);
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
    if ("layout/checkbox_with_description_item_0".equals(tag)) {
      return com.zalririx.communityselection.R.layout.checkbox_with_description_item;
    }
    if ("layout/fragment_community_selection_0".equals(tag)) {
      return com.zalririx.communityselection.R.layout.fragment_community_selection;
    }
    // 0 signals a tag this mapper does not recognise.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Its bindings have no variables, so no id has a name here.
    return null;
  }
}
