package com.zalririx.login.ui.email;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivityWithInjection;

import logininjection.EmailConnectionComponent;

import mi.e_2;

/**
 * Injects EmailConnectionActivity once a context becomes available. The component manager is
 * created lazily and shared for the activity's lifetime.
 */
abstract class EmailConnectionActivityBase extends BaseActivityWithInjection
    implements mi.c_2 {

  /**
   * volatile so the lazy double-checked creation hands other threads a completely initialised
   * instance.
   */
  private volatile ki.a_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Prevents repeated injection if inject() is reached more than once.
   */
  private boolean injected = false;

  private ki.g_2 lifecycleHelper;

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
   * Called after super.onCreate. It does nothing unless the application implements mi.b_2, in
   * which case onDestroy must release the helper.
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
      // Fails with ClassCastException if k() is not an EmailConnectionComponent or e_2.a(this) is
      // not an EmailConnectionActivity.
      EmailConnectionComponent emailConnectionComponent = ((EmailConnectionComponent) k());
      emailConnectionComponent.injectEmailConnectionActivity((EmailConnectionActivity) e_2.a(this));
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ji.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
