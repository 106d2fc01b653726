/*
 * Connects the how-it-works activity to Hilt, on top of the app's BaseActivity. A context listener
 * set up in the constructor calls inject() once. inject() casts the component to
 * HowItWorkActivityInjector and injects this activity as a HowItWorkActivity. componentManager()
 * lazily creates the ActivityComponentManager behind both generatedComponent() and the saved-state
 * holder. onCreate prepares that holder after super.onCreate, and onDestroy clears it.
 */
package com.zalririx.howitworks.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivity;

import howitworksinjection.HowItWorkActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HowItWorksBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentStateHolder;

  private boolean injected = false;

  /**
   * The constructor is package-private. The listener must be registered here, before the context
   * becomes available, or inject() would never be triggered.
   */
  HowItWorksBaseActivity() {
    super();
    registerContextListener();
  }

  private void injectIfNeeded() {
    // The holder is only set up when the application implements GeneratedComponentManager. Otherwise
    // componentStateHolder stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentStateHolder = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only while the holder reports itself invalid, so a holder that is
      // already set up keeps what it has.
      if (componentStateHolder.isInvalid()) {
        componentStateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking on a private lock object. The field is volatile so that the unlocked
    // read sees a fully built manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  // Injects the activity's members once, the first time a context is available.
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so later context callbacks skip injection.
      injected = true;

      HowItWorkActivityInjector generatedComponent = (HowItWorkActivityInjector) generatedComponent();
      generatedComponent.injectHowItWorkActivity((HowItWorkActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentStateHolder != null) {
      componentStateHolder.clear();
    }
  }
}
