/*
 * Resolves data bindings for this module's date-of-birth component and companion-details fragment.
 * A layout id becomes a local index through layoutIds, and the root view's tag is then checked
 * before the matching binding class is constructed. getLayoutId maps those same tags back to
 * resource ids. collectDependencies names four further mappers, among them the community-selection
 * and pass modules, for layouts resolved elsewhere.
 */
package com.zalririx.companions;

import companionbinding.ComponentDateOfBirthSelectionBinding;
import databinding.CompanionDetailsFragmentBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to a local index of 1 or 2; an id that was never put here reads back as 0
   * from SparseIntArray.get.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(com.zalririx.companions.R.layout.component_date_of_birth_selection, 1);
    layoutIds.put(com.zalririx.companions.R.layout.fragment_companion_details, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalririx.common.DataBinderMapperImpl());
    result.add(new com.zalririx.communityselection.DataBinderMapperImpl());
    result.add(new com.zalririx.pass.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, fragment_companion_details gives 2 and selects the second case, while any
    // unregistered layout gives 0 and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the binding cannot be chosen, so an untagged view throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/component_date_of_birth_selection_0".equals(tag)) {
            return new ComponentDateOfBirthSelectionBinding(bindingComponent, view);
          }
          // The view carries a tag, but not the one expected for this layout, so it does not match
          // the layout id that was requested.
          throw new IllegalArgumentException("The tag for component_date_of_birth_selection is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_companion_details_0".equals(tag)) {
            return new CompanionDetailsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_companion_details is invalid. Received: " + tag);
        }
      }
    }
    // A null result lets the caller fall back to the mappers from collectDependencies.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Neither layout is bound as a multi-root view, so this overload returns null for every layout
    // id once the tag check passes.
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
    if ("layout/component_date_of_birth_selection_0".equals(tag)) {
      return com.zalririx.companions.R.layout.component_date_of_birth_selection;
    }
    if ("layout/fragment_companion_details_0".equals(tag)) {
      return com.zalririx.companions.R.layout.fragment_companion_details;
    }
    // 0 signals that no layout in this module owns the tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Its bindings declare no variables, so no id has a name here.
    return null;
  }
}
