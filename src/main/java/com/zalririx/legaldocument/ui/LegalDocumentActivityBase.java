package com.zalririx.legaldocument.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import legalinjection.LegalDocumentComponent;

import mi.e_2;

/**
 * Injects LegalDocumentActivity once a context exists and ties the component manager to the
 * activity's lifecycle.
 */
public abstract class LegalDocumentActivityBase extends ComponentActivity implements mi.c_2 {

  /**
   * volatile makes the double-checked creation in getComponentManager publish a fully built object
   * to other threads.
   */
  private volatile ki.a_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Makes inject() run once, even if both the context listener and a subclass call it.
   */
  private boolean injected = false;

  private ki.g_2 lifecycleHelper;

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
   * Must run after super.onCreate. If the application is not an mi.b_2, lifecycleHelper stays null
   * and onDestroy skips it.
   */
  private void initComponentLifecycle() {
    if (getApplication() instanceof mi.b_2) {
      lifecycleHelper = getComponentManager().b();
      if (lifecycleHelper.b()) {
        lifecycleHelper.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ji.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object k() {
    return getComponentManager().k();
  }

  public final ki.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ki.a_2 createComponentManager() {
    return new ki.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException unless k() yields a LegalDocumentComponent and e_2.a(this)
      // yields a LegalDocumentActivity.
      LegalDocumentComponent legalDocumentComponent = ((LegalDocumentComponent) k());
      legalDocumentComponent.injectLegalDocumentActivity((LegalDocumentActivity) e_2.a(this));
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
      lifecycleHelper.a();
    }
  }
}
