package com.zalririx.mitavio.ui.countdown;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import countdown.FragmentCountdownInjector;

import ki.f_2;

import mi.c_2;
import mi.d_2;
import mi.e_2;

public abstract class BaseMitaVioCountdownFragment extends androidx.fragment.app.m_2 implements c_2 {

  private ContextWrapper baseContext;

  private boolean disableGetContext;

  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  BaseMitaVioCountdownFragment() {
    super();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A first attach, while baseContext is still null, always passes. Attaching again to a
    // different activity fails the check.
    final ContextWrapper baseContext = this.baseContext;
    d_2.c(
      baseContext == null || f_2.d(baseContext) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  private void ensureContextWrapper() {
    // The wrapper and disableGetContext are computed once, on the first attach, and later attaches
    // reuse them.
    if (baseContext == null) {
      baseContext = f_2.b(super.getContext(), this);
      disableGetContext = gi.a_2.a(super.getContext());
    }
  }

  public final f_2 getComponentManager() {
    // With the volatile field, locking on componentLock ensures createComponentManager runs at
    // most once.
    if (componentManager == null) {
      synchronized (
        componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void injectIfNeeded() {
    // Both onAttach overloads call this, but the flag limits injection to once per instance.
    if (!injected) {
      injected = true;
      ((FragmentCountdownInjector) k()).injectFragment(
        (MitaVioCountdownFragment) e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when the fragment is detached and disableGetContext is false. Otherwise it
    // returns the lazily created wrapper.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    ensureContextWrapper();
    return baseContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the context from f_2.c instead of the inflater's original one.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ji.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object k() {
    return getComponentManager().k();
  }
}
