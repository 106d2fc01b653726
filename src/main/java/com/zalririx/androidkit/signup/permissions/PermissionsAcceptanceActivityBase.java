/*
 * Gives an AppCompat activity a lazily built dependency component, injects the concrete
 * permissions-acceptance activity once, and manages a saved-state holder across the activity's
 * lifecycle. A listener added in the constructor runs injection when the context becomes
 * available. onCreate then takes the saved-state holder from the same component manager, and
 * onDestroy clears it. componentManager() is the single route to the component, with creation
 * guarded by double-checked locking.
 */
package com.zalririx.androidkit.signup.permissions;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import permissionsinjection.PermissionsAcceptanceActivity_GeneratedInjector;

public abstract class PermissionsAcceptanceActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that componentManager()'s unlocked read sees a fully constructed manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager component;

  private final Object componentLock = new Object();

  /**
   * Set on the first inject() call; later calls find it true and skip injection.
   */
  private boolean injected = false;

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

  PermissionsAcceptanceActivityBase() {
    // Adding the listener here, before creation begins, is what makes injection run when the
    // activity's context arrives.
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
    // When the application has no generated component, the holder is left null, which onDestroy
    // checks for.
    if (!(getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager)) {
      return;
    }

    componentManager = componentManager().getSavedStateHandleHolder();

    // Creation extras are handed over only while the holder reports itself invalid.
    if (componentManager.isInvalid()) {
      componentManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  protected void inject() {
    if (!injected) {
      // Flag flipped ahead of the injection call, so no second injection starts even if inject()
      // is called again.
      injected = true;
      ((PermissionsAcceptanceActivity_GeneratedInjector) generatedComponent()).injectPermissionsAcceptanceActivity(((PermissionsAcceptanceActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models the component knows are built through it; any others go to the superclass
    // factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // By the time this runs after super.onCreate, injection has already happened, so the component
    // manager is in place.
    setupComponentViewModel();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.clear();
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
}
