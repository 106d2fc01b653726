package com.zalririx.login.ui.email;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import logininjection.EmailVerificationComponent;

import ki.f_2;

import mi.e_2;

/**
 * Injects EmailVerificationFragment on attach. It wraps the attaching context once and hands that
 * wrapper out through getContext and the cloned inflater.
 */
abstract class EmailVerificationFragmentBase extends Fragment
    implements mi.c_2 {

  private ContextWrapper baseContext;

  /**
   * Taken from gi.a_2 when the context is first wrapped. It decides whether getContext may return
   * the wrapper after detachment.
   */
  private boolean disableGetContextFix;

  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on first attach (no wrapper yet), or when f_2.d of the existing wrapper is this
    // activity.
    mi.d_2.c(
        baseContext == null
            || f_2.d(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (baseContext == null) {
      baseContext = f_2.b(super.getContext(), this);
      disableGetContextFix = gi.a_2.a(super.getContext());
    }
  }

  public final f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  protected void inject() {
    if (!injected) {
      // Flag set first. A cast failure below still leaves the fragment marked as injected.
      injected = true;
      EmailVerificationComponent emailVerificationComponent = ((EmailVerificationComponent) k());
      emailVerificationComponent.injectEmailVerificationFragment(
          (EmailVerificationFragment) e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // With a null super context and the fix enabled, this returns null rather than the stale
    // wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ji.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object k() {
    return getComponentManager().k();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(f_2.c(layoutInflater, this));
  }
}
