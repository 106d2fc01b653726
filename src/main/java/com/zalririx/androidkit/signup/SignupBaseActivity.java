package com.zalririx.androidkit.signup;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivityWithInjection;

import g.b_2;

import mi.c_2;
import mi.e_2;

import startupinjection.StartupActivity_GeneratedInjector;

/**
 * Base for the activity injected as StartupActivity. The constructor is package-private, so
 * subclasses must live in this package.
 */
public abstract class SignupBaseActivity extends BaseActivityWithInjection implements c_2 {
  private volatile ki.a_2 component;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private ki.g_2 componentManager;

  SignupBaseActivity() {
    // The listener is registered at construction so it is in place before the context becomes
    // available. inject() ignores every call after the first.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void setupComponentViewModel() {
    // With any other application type no manager is stored, which is why onDestroy checks for
    // null.
    if (!(getApplication() instanceof mi.b_2)) {
      return;
    }

    componentManager = getComponent().b();

    if (componentManager.b()) {
      componentManager.c(getDefaultViewModelCreationExtras());
    }
  }

  public final ki.a_2 getComponent() {
    // Double-checked locking: volatile publishes the finished component to other threads, and the
    // lock keeps createComponent to one call.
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
  protected ki.a_2 createComponent() {
    return new ki.a_2(this);
  }

  /**
   * Injects the dependencies of this Activity once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((StartupActivity_GeneratedInjector) k()).injectStartupActivity((StartupActivity) e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ji.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object k() {
    return getComponent().k();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupComponentViewModel();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is null when setupComponentViewModel returned early.
    if (componentManager != null) {
      componentManager.a();
    }
  }
}
