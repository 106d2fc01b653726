/*
 * Base for an AppCompatActivity that gets its dependencies through a lazily built
 * ActivityComponentManager. A context-available listener registered in the constructor runs a
 * one-time injection through SettingsComponent. onCreate then fetches the SavedStateHandleHolder
 * and supplies extras when the holder reports itself invalid, and onDestroy clears that holder.
 */
package com.zalririx.androidkit.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import settings.SettingsComponent;

// Injects the activity through its generated component once a context is available.
public abstract class SettingsActivityBase extends AppCompatActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Created on the first componentManager() call; volatile so the unlocked read there sees a fully
   * built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Registering in the constructor puts the listener in place before the activity reports its
   * context, and that report is what triggers injectActivity.
   */
  SettingsActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void injectIfNeeded() {
    // Only for an application implementing dagger.hilt.internal.GeneratedComponentManager; otherwise savedStateHolder stays null, which
    // onDestroy checks.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHolder = componentManager().getSavedStateHandleHolder();
      // Extras from getDefaultViewModelCreationExtras are set only when the holder is invalid, so
      // a valid holder is left as it is.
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
    // The flag is set before the call, so the listener firing again does not inject twice and a
    // failed injection is not retried; the casts require a SettingsComponent and a
    // SettingsActivity.
    if (!injected) {
      injected = true;
      ((SettingsComponent) generatedComponent())
          .injectSettingsActivity(((SettingsActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the outer test skips the lock after creation, and the inner test
    // keeps racing threads from each creating a manager.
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
   * Called by componentManager() at most once, under componentLock.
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
    // Activities use dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory, fragments dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory; the superclass factory is passed in either way.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Assigned only in injectIfNeeded; onDestroy calls clear on it but keeps the reference.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHolder;

  private boolean injected = false;
}
