package com.zalririx.androidkit.signup.permissions;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import g.b_2;

import mi.c_2;
import mi.e_2;

import permissionsinjection.PermissionsAcceptanceActivity_GeneratedInjector;

/**
 * Base for PermissionsAcceptanceActivity. The constructor is package-private, so subclasses must
 * live in this package.
 */
public abstract class PermissionsAcceptanceActivityBase extends AppCompatActivity implements c_2 {
  private volatile ki.a_2 component;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private ki.g_2 componentManager;

  PermissionsAcceptanceActivityBase() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    // The AndroidX activity fires this listener inside onCreate, before super.onCreate returns.
    // This lets injection finish before setupComponentViewModel runs.
    addOnContextAvailableListener(new b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void setupComponentViewModel() {
    // With any other application type no manager is stored, and onDestroy skips cleanup.
    if (!(getApplication() instanceof mi.b_2)) {
      return;
    }

    componentManager = getComponent().b();

    if (componentManager.b()) {
      componentManager.c(getDefaultViewModelCreationExtras());
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PermissionsAcceptanceActivity_GeneratedInjector) k()).injectPermissionsAcceptanceActivity(((PermissionsAcceptanceActivity) e_2.a(this)));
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
    if (componentManager != null) {
      componentManager.a();
    }
  }

  public final ki.a_2 getComponent() {
    // Double-checked locking: volatile publishes the component to other threads, and the lock
    // keeps createComponent to one call.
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
}
