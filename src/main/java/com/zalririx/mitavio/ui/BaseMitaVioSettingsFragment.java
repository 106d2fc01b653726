/*
 * Base fragment that injects its MitaVioSettingsFragment subclass through Hilt when attached. Both
 * onAttach overloads first create a context wrapper around the host context, then inject once,
 * guarded by the injected flag. getContext and the layout inflater hand out this wrapper instead
 * of the raw context. The component manager is created lazily under a lock and backs
 * generatedComponent. ViewModel creation goes through Hilt's fragment factory.
 */
package com.zalririx.mitavio.ui;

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

import app.mitavio.settings.FragmentSettingsInjector;

public abstract class BaseMitaVioSettingsFragment extends Fragment implements GeneratedComponentManagerHolder {

  /**
   * Created on the first attach and kept afterwards; the onAttach(Activity) check compares a later
   * host against the activity it wraps.
   */
  private ContextWrapper baseContext;

  /**
   * Read once together with baseContext; when true, getContext returns the old wrapper even while
   * the fragment is detached.
   */
  private boolean disableGetContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  BaseMitaVioSettingsFragment() {
    super();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // Runs after super.onAttach, so the wrapper exists before injection; the injected flag makes a
    // repeat call from the other overload a no-op.
    injectIfNeeded();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper baseContext = this.baseContext;
    // Passes on the first attach, while baseContext is null; on a re-attach to a different
    // activity, the wrapper would point at the old one, so this throws IllegalStateException.
    Preconditions.checkState(
      baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  private void ensureContextWrapper() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    // The flag is set before injecting, so a second attach or an exception thrown during injection
    // never leads to a second attempt.
    if (!injected) {
      injected = true;
      ((FragmentSettingsInjector) generatedComponent()).injectFragment(
        (MitaVioSettingsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // A detached fragment returns null as Fragment does, unless the fix flag read in
    // ensureContextWrapper is disabled.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    ensureContextWrapper();
    return baseContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the context from FragmentComponentManager.createContextWrapper instead of the inflater's original one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt supplies ViewModels it knows and otherwise delegates to the fragment's default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
