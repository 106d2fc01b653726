/*
 * Base for LegalDocumentUpdateActivity that adds Hilt injection to an AppCompatActivity. A
 * listener registered in the constructor calls inject() once a context exists. inject() fetches
 * the activity component through the lazily created ActivityComponentManager and hands the cast
 * subclass to injectLegalDocumentUpdateActivity a single time. onCreate takes the
 * SavedStateHandleHolder when the application is a GeneratedComponentManager, and onDestroy clears
 * it.
 */
package com.zalririx.legaldocument.ui;

import legalinjection.LegalDocumentUpdateComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

public abstract class LegalDocumentUpdateActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Null until componentManager() first runs. It is volatile for the unlocked first read there.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injection call, so a second callback, or a retry after a throwing cast, finds
   * it true and does not inject again.
   */
  private boolean injected = false;

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder lifecycleHelper;

  LegalDocumentUpdateActivityBase() {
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
   * Runs only when the application implements dagger.hilt.internal.GeneratedComponentManager. Otherwise no helper exists to release in
   * onDestroy.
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
    // Hilt's activity factory is given the AppCompatActivity default factory to fall back on for
    // ViewModels that Hilt does not provide.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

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

  /**
   * Can be overridden to supply another manager; componentManager() calls it at most once, under
   * the lock.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component is not a LegalDocumentUpdateComponent or the
      // runtime class is not a LegalDocumentUpdateActivity.
      LegalDocumentUpdateComponent legalDocumentUpdateComponent = ((LegalDocumentUpdateComponent) generatedComponent());
      legalDocumentUpdateComponent.injectLegalDocumentUpdateActivity((LegalDocumentUpdateActivity) UnsafeCasts.unsafeCast(this));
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
