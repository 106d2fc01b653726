/*
 * Builds this activity's dependency component on first demand, uses it to inject the concrete
 * activity once, and ties a saved-state holder to the activity's lifecycle. The constructor
 * registers a context-available listener, so injection runs when the context arrives during
 * creation. onCreate then takes the saved-state holder from the same component manager, and
 * onDestroy clears it. componentManager() is the one shared path to the component, built lazily
 * under a lock.
 */
package com.zalririx.androidkit.signup;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivityWithInjection;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import startupinjection.StartupActivity_GeneratedInjector;

public abstract class SignupBaseActivity extends BaseActivityWithInjection implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check in componentManager() sees a fully built manager that
   * another thread published.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager component;

  private final Object componentLock = new Object();

  /**
   * Stays true after the first injection, so any later inject() call returns without touching the
   * component.
   */
  private boolean injected = false;

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

  SignupBaseActivity() {
    // Registered in the constructor because the listener must exist before the activity's context
    // becomes available during creation.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void setupComponentViewModel() {
    // Without a generated application component there is no holder to fetch, so the field stays
    // null and onDestroy skips clearing.
    if (!(getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager)) {
      return;
    }

    componentManager = componentManager().getSavedStateHandleHolder();

    // An invalid holder has not yet been given creation extras; the activity's default extras are
    // supplied here.
    if (componentManager.isInvalid()) {
      componentManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }

    return component;
  }

  /**
   * Creates the ComponentManager that holds the component for this Activity. Subclasses can override
   * this method to provide a custom implementation.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponent() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * Injects the dependencies of this Activity once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a second call returns at once rather than injecting
      // again.
      injected = true;
      ((StartupActivity_GeneratedInjector) generatedComponent()).injectStartupActivity((StartupActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so view models the component provides are built by it, with the
    // plain factory as the fallback.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which time the context listener has fired and the component
    // manager already exists.
    setupComponentViewModel();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application check in setupComponentViewModel returned early.
    if (componentManager != null) {
      componentManager.clear();
    }
  }
}
