package com.zalririx.androidkit.signup;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririx.androidkit.R;

import app.databinding2.RootedDeviceScrollBinding;

/**
 * Maps the start screens' data-bound layout (fragment_rooted_device) to its binding, until the
 * app's mapper (com.zalririx.androidkit.DataBinderMapperImpl, which maps it too) is in the build.
 */
public class SignupDataBinderMapper extends DataBinderMapper {
  private static final String ROOTED_DEVICE_TAG = "layout/fragment_rooted_device_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId != R.layout.fragment_rooted_device) {
      return null;
    }
    if (!ROOTED_DEVICE_TAG.equals(view.getTag())) {
      throw new IllegalArgumentException("The tag for fragment_rooted_device is invalid. Received: " + view.getTag());
    }
    return new RootedDeviceScrollBinding(bindingComponent, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return ROOTED_DEVICE_TAG.equals(tag) ? R.layout.fragment_rooted_device : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
