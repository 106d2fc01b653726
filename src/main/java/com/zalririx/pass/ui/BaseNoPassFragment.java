/*
 * Hilt base for NoPassFragment. On attach it wraps the host context in a fragment-scoped wrapper,
 * lazily builds a FragmentComponentManager and injects the fragment once through the component
 * cast to PassFragmentComponentBuilder. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so lookups from the fragment and from its inflated views go through this fragment's
 * component. The default ViewModel factory is routed through Hilt.
 */
package com.zalririx.pass.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.pass.ui.PassFragmentComponentBuilder;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseNoPassFragment extends Fragment implements GeneratedComponentManager {

  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;
  private boolean hasBaseContext;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // After detach, super.getContext() is null, so null is returned unless hasBaseContext was set
    // when the wrapper was made; in that case the earlier wrapper is still returned.
    if(super.getContext() == null && !hasBaseContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper kept from an earlier attach must belong to this same activity; attaching to a
    // different host fails the state check.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  BaseNoPassFragment() {
  }

  private void initContext() {
    // The wrapper is made only on first attach and later attaches reuse it, which is why
    // onAttach(Activity) checks the host.
    if(contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets callers skip the lock once the manager
    // exists.
    if(componentManager == null) {
      synchronized (componentLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Members are injected only once, through the generated component.
  protected void inject() {
    // Both onAttach overloads call inject, so this flag stops a second call from injecting again.
    if(!injected) {
      injected = true;
      ((PassFragmentComponentBuilder) generatedComponent())
          .injectNoPassFragment((NoPassFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context wrapper tied to this fragment instead of
    // the bare host context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
