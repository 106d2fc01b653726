/*
 * Base for a fragment that gets its dependencies through a lazily built FragmentComponentManager.
 * Attaching caches a wrapped context first, then injects this object as a RegionListFragment
 * through RegionListComponent, and each step runs once per instance. getContext and the layout
 * inflater return wrapped contexts instead of the host's.
 */
package com.zalririx.androidkit.region.list;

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

import regionlist.RegionListComponent;

// Wraps the fragment context and injects the fragment through its generated component on first attach.
public abstract class RegionListFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Assigned on the first componentManager() call; volatile so the lock-free read there sees a
   * complete manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  RegionListFragmentBase() {}

  /**
   * injected is set before the inject call, so later attaches do nothing here and a failed
   * injection is not retried; the casts require the component and this object to have the named
   * types.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((RegionListComponent) generatedComponent()).injectRegionListFragment(((RegionListFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  /**
   * The null check fixes the wrapper and disableGetContext at the values computed from the first
   * super.getContext() seen.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    // androidx Fragment.onAttach(Context) calls onAttach(Activity) when the host has an activity,
    // so this may already be done; the guards make it a no-op the second time.
    super.onAttach(context);
    initContext();
    injectIfNecessary();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // A first attach, with no wrapper yet, always passes; a later attach fails unless the activity
    // matches what FragmentComponentManager.findActivity returns for the cached wrapper.
    initContext();
    injectIfNecessary();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the first test avoids the lock after creation, and the second stops
    // two threads that both passed the first from each creating a manager.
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // No host context means null, unless disableGetContext is set, in which case the cached
    // wrapper is returned instead.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get the context from FragmentComponentManager.createContextWrapper instead of the inflater's own.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is passed to getFragmentFactory, whose result is used.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private ContextWrapper contextWrapper;

  private boolean disableGetContext;

  private boolean injected = false;
}
