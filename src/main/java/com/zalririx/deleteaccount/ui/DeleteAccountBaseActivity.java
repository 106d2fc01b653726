package com.zalririx.deleteaccount.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import deleteaccountinjection.DeleteAccountActivityInjector;

import g.b_2;

import mi.c_2;
import mi.e_2;

/**
 * Activities of this module extend this base so that injection and view-model setup run without
 * extra code in the subclass.
 */
public abstract class DeleteAccountBaseActivity extends ComponentActivity implements c_2 {
  private volatile ki.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ki.g_2 componentStateHolder;

  private boolean injected = false;

  DeleteAccountBaseActivity() {
    super();
    // This is registered in the constructor so the listener already exists when a context first
    // becomes available. Injection therefore runs before this class's own onCreate code does.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object k() {
    return getComponentManager().k();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ji.a_2.a(
        this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  public final ki.a_2 getComponentManager() {
    // Double-checked locking. The volatile field lets later calls skip the lock, and the second
    // check stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  // Injects the activity's members once, the first time a context is available.
  protected void inject() {
    // Repeat calls do nothing, so members are injected at most once for each instance.
    if (!injected) {
      injected = true;
      DeleteAccountActivityInjector generatedComponent = (DeleteAccountActivityInjector) k();
      generatedComponent.injectDeleteAccountActivity((DeleteAccountActivity) e_2.a(this));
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
    // This stays null when the application is not an mi.b_2, because injectIfNeeded then never
    // assigns it.
    if (componentStateHolder != null) {
      componentStateHolder.a();
    }
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof mi.b_2) {
      componentStateHolder = getComponentManager().b();
      if (componentStateHolder.b()) {
        componentStateHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }
}
