/*
 * Maps this module's one data-binding layout to its binding class, and through collectDependencies
 * passes every other layout to two mappers: the base adapters' mapper and the common module's
 * mapper. getDataBinder turns a layout resource id into a local case number through layoutIdMap.
 * It then checks the root view's tag before constructing ActivityLegalDocumentUpdateBinding.
 * getLayoutId does the reverse lookup, from that same tag string back to the layout.
 */
package com.zalririx.legaldocument;

import databinding.ActivityLegalDocumentUpdateBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a local case number, here only 1. SparseIntArray.get returns 0
   * for a missing key, so 0 means this mapper does not own the layout.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(ResourceIds.layout.activity_legal_document_update, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalririx.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // An unknown layout id yields 0, skips the tag checks and ends at the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly, so a tag from another layout or with another suffix throws
          // instead of returning null.
          if ("layout/activity_legal_document_update_0".equals(tag)) {
            return new ActivityLegalDocumentUpdateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_legal_document_update is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only views[0] is read, and no case is built here. Apart from the missing-tag exception,
    // every input ends at null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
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
    if ("layout/activity_legal_document_update_0".equals(tag)) {
      return ResourceIds.layout.activity_legal_document_update;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Its bindings have no variables, so no id has a name here.
    return null;
  }
}
