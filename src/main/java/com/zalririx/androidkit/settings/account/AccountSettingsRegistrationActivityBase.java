/*
 * Base for an activity, extending com.zalririx.common.BaseActivity, that gets its dependencies
 * through a lazily built ActivityComponentManager. A listener registered in the constructor
 * injects this object once through AccountRegistrationComponent when a context becomes available.
 * onCreate fetches the SavedStateHandleHolder and sets its extras if the holder is invalid, and
 * onDestroy clears the holder.
 */
package com.zalririx.androidkit.settings.account;

import account.AccountRegistrationComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Injects the activity through its generated component once a context is available.
public abstract class AccountSettingsRegistrationActivityBase extends com.zalririx.common.BaseActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Built on the first componentManager() call; volatile so the lock-free read there sees a
   * complete manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * The listener is registered during construction, before any context is reported, and that
   * report drives injectActivity.
   */
  AccountSettingsRegistrationActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void injectIfNeeded() {
    // Only for an application implementing GeneratedComponentManager; otherwise savedStateHolder stays null, which
    // onDestroy checks.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHolder = componentManager().getSavedStateHandleHolder();
      // Extras from getDefaultViewModelCreationExtras are applied only to an invalid holder; a
      // valid one is left untouched.
      if (savedStateHolder.isInvalid()) {
        savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }

  protected void injectActivity() {
    // The flag is set before the call, so a repeated listener call does not inject again and a
    // failed injection is not retried; the casts need an AccountRegistrationComponent and an
    // AccountSettingsRegistrationActivity.
    if (!injected) {
      injected = true;
      ((AccountRegistrationComponent) generatedComponent()).injectAccountSettingsRegistrationActivity(((AccountSettingsRegistrationActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the first test avoids the lock after creation, and the second keeps
    // concurrent callers from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Invoked by componentManager() at most once, while holding componentLock.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed to dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory, whose result is the factory used.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Assigned only in injectIfNeeded; onDestroy clears its contents but keeps the reference.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHolder;

  private boolean injected = false;
}
