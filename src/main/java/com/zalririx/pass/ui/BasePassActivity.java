/*
 * Hilt base for PassActivity. A context-available listener added in the constructor triggers a
 * one-time inject through the component cast to PassActivityComponentBuilder, whose
 * ActivityComponentManager is built lazily. onCreate then takes the manager's
 * SavedStateHandleHolder, and onDestroy clears it.
 */
package com.zalririx.pass.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.pass.ui.PassActivityComponentBuilder;

import com.zalririx.common.BaseActivityWithInjection;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BasePassActivity extends BaseActivityWithInjection
    implements GeneratedComponentManager {

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder componentHolder;

  // Injection runs as soon as a context is available.
  BasePassActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initComponent() {
    // The holder is taken only when the application is itself a Hilt component manager; otherwise
    // componentHolder stays null and onDestroy skips clearing it.
    if(getApplication() instanceof GeneratedComponentManager) {
      componentHolder = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder is given this activity's default ViewModel creation extras before use.
      if (componentHolder.isInvalid()) {
        componentHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking on a volatile field builds the manager once, even when
    // generatedComponent is first reached from several threads.
    if(componentManager == null) {
      synchronized (componentLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Members are injected only once, through the generated component.
  protected void inject() {
    // The flag keeps repeated context-available events from injecting twice.
    if(!injected) {
      injected = true;
      ((PassActivityComponentBuilder) generatedComponent())
          .injectPassActivity((PassActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory in Hilt's activity factory, passing it in as the delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when initComponent skipped the holder or onCreate never ran, so this check keeps
    // onDestroy from dereferencing it.
    if(componentHolder != null) {
      componentHolder.clear();
    }
  }
}
