package com.zalririx.legaldocument.ui;

import legalinjection.LegalDocumentUpdateComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import mi.e_2;

/**
 * Same pattern for LegalDocumentUpdateActivity, on an AppCompatActivity base. Injection happens
 * through the context-available listener, before onCreate's body runs.
 */
public abstract class LegalDocumentUpdateActivityBase extends AppCompatActivity implements mi.c_2 {

  /**
   * volatile is required for the double-checked locking below. Without it, a thread could see a
   * partly constructed manager.
   */
  private volatile ki.a_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before injecting, so a second inject() call does nothing.
   */
  private boolean injected = false;

  private ki.g_2 lifecycleHelper;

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
   * Runs only when the application implements mi.b_2. Otherwise no helper exists to release in
   * onDestroy.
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
      // Both casts throw at run time if the component or the activity type does not match.
      LegalDocumentUpdateComponent legalDocumentUpdateComponent = ((LegalDocumentUpdateComponent) k());
      legalDocumentUpdateComponent.injectLegalDocumentUpdateActivity((LegalDocumentUpdateActivity) e_2.a(this));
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
    // Null whenever initComponentLifecycle did not create a helper.
    if (lifecycleHelper != null) {
      lifecycleHelper.a();
    }
  }
}
