/*
 * Base for LegalDocumentActivity that adds Hilt field injection to a ComponentActivity. The
 * constructor registers a context-available listener whose callback calls inject(). inject() takes
 * the component from a lazily built ActivityComponentManager, casts it to LegalDocumentComponent
 * and injects the subclass once. After super.onCreate, the SavedStateHandleHolder is taken when
 * the application supports it, and onDestroy clears it. ViewModel creation goes through Hilt's
 * activity factory, which wraps the ComponentActivity default.
 */
package com.zalririx.legaldocument.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import legalinjection.LegalDocumentComponent;

import dagger.hilt.internal.UnsafeCasts;

public abstract class LegalDocumentActivityBase extends ComponentActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Built lazily by componentManager(). It is volatile so that a thread seeing it non-null also
   * sees a fully constructed manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Makes inject() act at most once per instance; later calls return without touching the
   * component.
   */
  private boolean injected = false;

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder lifecycleHelper;

  /**
   * Registering in the constructor puts the listener in place before the activity receives its
   * context, so the injection callback cannot be missed.
   */
  LegalDocumentActivityBase() {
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
   * Must run after super.onCreate. If the application is not an dagger.hilt.internal.GeneratedComponentManager, lifecycleHelper stays null
   * and onDestroy skips it.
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Double-checked locking on componentLock: once the field is set, callers skip the lock. The
   * second null test inside the lock stops two racing threads from creating two managers.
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
      // Throws ClassCastException unless generatedComponent() yields a LegalDocumentComponent and UnsafeCasts.unsafeCast(this)
      // yields a LegalDocumentActivity.
      LegalDocumentComponent legalDocumentComponent = ((LegalDocumentComponent) generatedComponent());
      legalDocumentComponent.injectLegalDocumentActivity((LegalDocumentActivity) UnsafeCasts.unsafeCast(this));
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
}
