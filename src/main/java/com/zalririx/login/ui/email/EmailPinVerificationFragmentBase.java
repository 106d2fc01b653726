/*
 * Base for EmailPinVerificationFragment that runs Hilt injection when the fragment attaches and
 * gives it a wrapped context. Both onAttach overloads first call ensureContext, which wraps the
 * host context once through FragmentComponentManager and reads the get-context flag. They then
 * call inject, which casts the fragment component to EmailPinVerificationComponent and injects the
 * subclass a single time. getContext and onGetLayoutInflater hand out the wrapper instead of the
 * raw host context, and ViewModels come from Hilt's fragment factory.
 */
package com.zalririx.login.ui.email;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import logininjection.EmailPinVerificationComponent;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class EmailPinVerificationFragmentBase extends Fragment
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Wraps the first attached context and stays set after detach. The retained-fragment check in
   * onAttach(Activity) compares against it.
   */
  private ContextWrapper baseContext;

  /**
   * When true, getContext keeps returning the wrapper even after super.getContext() has become
   * null.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // When the host is an activity, Fragment.onAttach(Context) also calls onAttach(Activity), so
    // both overloads can run for one attach. ensureContext and inject each act only once.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition holds on first attach, or when FragmentComponentManager.findActivity of the stored context is this same
    // activity.
    dagger.hilt.internal.Preconditions.checkState(
        baseContext == null
            || FragmentComponentManager.findActivity(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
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
    // This is the once-only guard shared by both onAttach overloads.
    if (!injected) {
      injected = true;
      EmailPinVerificationComponent emailPinVerificationComponent = ((EmailPinVerificationComponent) generatedComponent());
      emailPinVerificationComponent.injectEmailPinVerificationFragment(
          (EmailPinVerificationFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null. With the flag false this returns null;
    // with it true, it returns the old wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone makes views inflated by this fragment see the context from FragmentComponentManager.createContextWrapper instead of the
    // parent inflater's.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
