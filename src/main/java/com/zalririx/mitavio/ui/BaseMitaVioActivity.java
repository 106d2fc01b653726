/*
 * Base activity that wires Hilt injection into its subclass. The constructor registers a listener
 * that calls inject once a context is available. The component manager is built lazily on first
 * use and supplies generatedComponent to inject. onCreate then fetches a saved-state holder from
 * that manager, and onDestroy clears it. The ViewModel factory is wrapped by Hilt's activity
 * factory.
 */
package com.zalririx.mitavio.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivityWithInjection;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.mitavio.settings.ActivitySettingsInjector;

public abstract class BaseMitaVioActivity extends BaseActivityWithInjection implements GeneratedComponentManagerHolder {

  /**
   * Volatile so a thread that sees it non-null also sees a fully built manager; componentLock
   * makes sure only one is created.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHolder;

  /**
   * Not volatile; read and written only from the context-available callback on the thread that
   * creates the activity.
   */
  private boolean injected = false;

  BaseMitaVioActivity() {
    // Registered in the constructor so injection happens as soon as the activity gets its context,
    // before subclass code in onCreate reads injected fields.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(
      new androidx.activity.contextaware.OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      });
  }

  private void initSavedStateHolder() {
    // Only an application of type dagger.hilt.internal.GeneratedComponentManager gets a saved-state holder. Otherwise savedStateHolder
    // stays null and onDestroy skips it.
    if (!(getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager)) return;
    savedStateHolder = componentManager().getSavedStateHandleHolder();
    // Extras are set only when the holder reports itself invalid; a valid holder keeps its current
    // extras.
    if (!savedStateHolder.isInvalid()) return;
    savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag turns repeated callbacks into no-ops, and the cast requires this instance to be a
    // MitaVioSettingsActivity.
    if (!injected) {
      injected = true;
      ((ActivitySettingsInjector) generatedComponent()).injectActivity(
        (MitaVioSettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Falls back to the activity's own default factory for ViewModels that Hilt does not provide.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager, because initSavedStateHolder
    // returned early.
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }
}
