/*
 * Connects the delete-account activity to Hilt dependency injection. The constructor registers a
 * context listener, so inject() runs once the activity's context exists. inject() casts the
 * activity component to DeleteAccountActivityInjector and passes this activity to it.
 * componentManager() lazily builds the ActivityComponentManager that generatedComponent() and the
 * saved-state holder share. After super.onCreate, the holder is fetched and given view-model
 * creation extras, but only when the application is a Hilt component manager; onDestroy clears it.
 */
package com.zalririx.deleteaccount.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import deleteaccountinjection.DeleteAccountActivityInjector;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DeleteAccountBaseActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentStateHolder;

  private boolean injected = false;

  /**
   * The constructor is package-private, so only subclasses in this package can extend the class.
   * The listener is registered here so it exists before the context becomes available.
   */
  DeleteAccountBaseActivity() {
    super();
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Wraps the inherited factory so Hilt can create its view models for this activity, keeping the
   * plain factory as the fallback.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock. The second null
    // check inside the lock stops two threads from each creating a manager.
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
      // The flag is set before injecting, so a repeated context callback does nothing.
      injected = true;
      DeleteAccountActivityInjector generatedComponent = (DeleteAccountActivityInjector) generatedComponent();
      generatedComponent.injectDeleteAccountActivity((DeleteAccountActivity) UnsafeCasts.unsafeCast(this));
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
    // This stays null when the application is not an dagger.hilt.internal.GeneratedComponentManager, because injectIfNeeded then never
    // assigns it.
    if (componentStateHolder != null) {
      componentStateHolder.clear();
    }
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      componentStateHolder = componentManager().getSavedStateHandleHolder();
      if (componentStateHolder.isInvalid()) {
        componentStateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
}
