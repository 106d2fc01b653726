package com.zalririx.login.ui.email;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import logininjection.EmailPinVerificationComponent;

import mi.e_2;

import ki.f_2;

/**
 * Injects EmailPinVerificationFragment on attach and exposes a wrapped context and inflater built
 * from the attaching context.
 */
abstract class EmailPinVerificationFragmentBase extends Fragment
    implements mi.c_2 {

  private ContextWrapper baseContext;

  /**
   * When true, getContext keeps returning the wrapped context after super.getContext() has become
   * null.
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
    // The condition holds on first attach, or when f_2.d of the stored context is this same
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
      // Built once from the first attaching context and reused afterwards.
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
      injected = true;
      EmailPinVerificationComponent emailPinVerificationComponent = ((EmailPinVerificationComponent) k());
      emailPinVerificationComponent.injectEmailPinVerificationFragment(
          (EmailPinVerificationFragment) e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Detached fragments return null unless the fix is disabled.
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
    // The clone makes views inflated by this fragment see the context from f_2.c instead of the
    // parent inflater's.
    return layoutInflater.cloneInContext(f_2.c(layoutInflater, this));
  }
}
