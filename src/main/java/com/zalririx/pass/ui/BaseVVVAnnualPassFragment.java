/*
 * Hilt base for VVVAnnualPassFragment. On attach it creates a context wrapper bound to this
 * fragment, builds a FragmentComponentManager lazily and injects once through the component cast
 * to VVVAnnualPassComponentBuilder. getContext returns that wrapper, and onGetLayoutInflater
 * clones the inflater with a wrapper of its own, so both the fragment and its views resolve
 * through this fragment's component. The default ViewModel factory is wrapped by Hilt's.
 */
package com.zalririx.pass.ui;

import app.pass.ui.VVVAnnualPassComponentBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseVVVAnnualPassFragment extends Fragment implements GeneratedComponentManager {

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
    // After detach, super.getContext() is null; the result is then null unless hasBaseContext was
    // set at wrapper creation, in which case the old wrapper is still handed out.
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
    // A wrapper made at an earlier attach must map back to this same activity, or the state check
    // throws.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  BaseVVVAnnualPassFragment() {
  }

  private void initContext() {
    // Built only on the first attach; later attaches keep it, which is why the host is compared in
    // onAttach(Activity).
    if(contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field is read without the lock, and the inner null
    // check ensures only one manager is created under contention.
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
    // Both attach overloads call inject, so the flag allows a single injection per instance.
    if(!injected) {
      injected = true;
      ((VVVAnnualPassComponentBuilder) generatedComponent())
          .injectVVVAnnualPassFragment((VVVAnnualPassFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapper tied to this fragment in place of the bare host
    // context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
