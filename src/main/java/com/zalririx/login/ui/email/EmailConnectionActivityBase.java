/*
 * Base for EmailConnectionActivity that layers Hilt injection on top of BaseActivityWithInjection.
 * The constructor registers a context-available listener that calls inject(). inject() casts the
 * component from the lazily created ActivityComponentManager to EmailConnectionComponent and
 * injects the subclass once. After super.onCreate, the SavedStateHandleHolder is taken when the
 * application supports it, and onDestroy clears it. ViewModel creation is routed through Hilt's
 * activity factory.
 */
package com.zalririx.login.ui.email;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivityWithInjection;

import logininjection.EmailConnectionComponent;

import dagger.hilt.internal.UnsafeCasts;

public abstract class EmailConnectionActivityBase extends BaseActivityWithInjection
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Written once under componentLock. It is volatile so that the unlocked read in
   * componentManager() sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before injectEmailConnectionActivity runs, so later calls to inject() do nothing even if
   * the first one threw.
   */
  private boolean injected = false;

  /**
   * Non-null only after initComponentLifecycle has found a GeneratedComponentManager application.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder lifecycleHelper;

  EmailConnectionActivityBase() {
    addInjectionListener();
  }

  private void addInjectionListener() {
    // Injects the activity as soon as a context is available.
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /**
   * Called after super.onCreate. It does nothing unless the application implements dagger.hilt.internal.GeneratedComponentManager, in
   * which case onDestroy must release the helper.
   */
  private void initComponentLifecycle() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      lifecycleHelper = componentManager().getSavedStateHandleHolder();
      if (lifecycleHelper.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The inner null check matters: two threads can both pass the outer check, and only the first to
   * take the lock creates the manager.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
    if (!injected) {
      injected = true;
      // Fails with ClassCastException if generatedComponent() is not an EmailConnectionComponent or UnsafeCasts.unsafeCast(this) is
      // not an EmailConnectionActivity.
      EmailConnectionComponent emailConnectionComponent = ((EmailConnectionComponent) generatedComponent());
      emailConnectionComponent.injectEmailConnectionActivity((EmailConnectionActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentLifecycle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Falls back to the superclass default factory for ViewModels that Hilt's activity factory
    // does not create.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
