package com.zalririx.androidkit.settings.account;

import account.AccountRegistrationComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import mi.b_2;
import mi.c_2;
import mi.e_2;

// Injects the activity through its generated component once a context is available.
public abstract class AccountSettingsRegistrationActivityBase extends com.zalririx.common.BaseActivity
    implements c_2 {
  private volatile ki.a_2 componentManager;

  private final Object componentLock = new Object();

  AccountSettingsRegistrationActivityBase() {
    // Registered in the constructor so injection runs when the context becomes available during
    // super.onCreate, before injectIfNeeded and any subclass onCreate code.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new g.b_2() {
      @Override
      public void a(Context context) {
        injectActivity();
      }
    });
  }

  private void injectIfNeeded() {
    // Only for an application implementing b_2; otherwise savedStateHolder stays null, which
    // onDestroy checks.
    if (getApplication() instanceof b_2) {
      savedStateHolder = componentManager().b();
      if (savedStateHolder.b()) {
        savedStateHolder.c(getDefaultViewModelCreationExtras());
      }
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
    // Null when the application check failed or onCreate never reached injectIfNeeded.
    if (savedStateHolder != null) {
      savedStateHolder.a();
    }
  }

  protected void injectActivity() {
    if (!injected) {
      // The flag is set before injecting so the activity is injected at most once.
      injected = true;
      ((AccountRegistrationComponent) k()).injectAccountSettingsRegistrationActivity(((AccountSettingsRegistrationActivity) e_2.a(this)));
    }
  }

  public final ki.a_2 componentManager() {
    // Double-checked locking; the volatile field publishes the instance created under the lock.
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
    // Runs at most once per instance, through componentManager().
    return new ki.a_2(this);
  }

  @Override
  public final Object k() {
    return componentManager().k();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed to ji.a_2.a, whose result is the factory used.
    return ji.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  private ki.g_2 savedStateHolder;

  private boolean injected = false;
}
