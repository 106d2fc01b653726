/*
 * Gives a fragment a component-aware wrapper context, injects the concrete welcome fragment once
 * on attach, and routes view model and layout inflation through its component. Here injection goes
 * through the welcome fragment component type rather than a per-fragment injector interface. Both
 * onAttach overloads set up the wrapper before injecting, the component manager is built lazily
 * under a lock, and the Activity overload refuses reattachment to another activity.
 */
package com.zalririx.androidkit.signup.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.signup.di.WelcomeFragmentComponent;

public abstract class WelcomeFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a manager published under the lock is fully visible to the unlocked check.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;

  /**
   * Taken from the host context when the wrapper is first built; when true, getContext() keeps
   * returning the wrapper after detach.
   */
  private boolean disableGetContextFix;

  /**
   * Because onAttach(Context) also calls onAttach(Activity) for an activity host, inject() is
   * reached twice; this flag keeps injection to once.
   */
  private boolean injected = false;

  WelcomeFragmentBase() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Allows first attach or reattach to the same activity, and throws if the stored wrapper
    // belongs to a different one.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // The null guard fixes the wrapper and the flag at first attach, built from the real host
      // context.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null when detached unless the flag disables the fix, so callers never get the old
    // wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater wraps its context so views inflated here can reach the fragment's
    // component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WelcomeFragmentComponent) generatedComponent()).injectWelcomeFragment(((WelcomeFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
