/*
 * Base for EmailVerificationFragment that injects it through Hilt on attach and supplies a
 * fragment-scoped context. On attach, ensureContext builds the ContextWrapper once from the host
 * context and records the get-context flag. inject then casts the lazily created fragment
 * component to EmailVerificationComponent and injects the subclass exactly once. getContext
 * returns the wrapper while attached, and layout inflation and ViewModel creation both go through
 * Hilt's fragment helpers.
 */
package com.zalririx.login.ui.email;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import logininjection.EmailVerificationComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class EmailVerificationFragmentBase extends Fragment
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Created on first attach by ensureContext and never replaced; getContext and the
   * onAttach(Activity) check both read it.
   */
  private ContextWrapper baseContext;

  /**
   * Taken from dagger.hilt.android.flags.FragmentGetContextFix when the context is first wrapped. It decides whether getContext may return
   * the wrapper after detachment.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * When the fragment is hosted by an activity, super.onAttach(Context) invokes onAttach(Activity)
   * as well. ensureContext and inject therefore run twice and rely on their own guards to act
   * once.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on first attach (no wrapper yet), or when FragmentComponentManager.findActivity of the existing wrapper is this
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
      // super.getContext() is the host context here, and the wrapper built from it is what this
      // fragment hands out.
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
    if (!injected) {
      injected = true;
      // Fails with ClassCastException if the component is not an EmailVerificationComponent or the
      // instance is not an EmailVerificationFragment.
      EmailVerificationComponent emailVerificationComponent = ((EmailVerificationComponent) generatedComponent());
      emailVerificationComponent.injectEmailVerificationFragment(
          (EmailVerificationFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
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
    // Views inflated by this fragment get a context wrapped for it, rather than the parent
    // inflater's own context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
