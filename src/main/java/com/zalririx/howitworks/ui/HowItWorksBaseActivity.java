package com.zalririx.howitworks.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivity;

import howitworksinjection.HowItWorkActivityInjector;

import mi.b_2;
import mi.c_2;
import mi.e_2;

public abstract class HowItWorksBaseActivity extends BaseActivity implements c_2 {
  private volatile ki.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ki.g_2 componentStateHolder;

  private boolean injected = false;

  /**
   * The listener is added during construction so it is in place before a context becomes
   * available. Injection then happens before the body of onCreate below.
   */
  HowItWorksBaseActivity() {
    super();
    registerContextListener();
  }

  private void injectIfNeeded() {
    // The holder is only set up when the application implements b_2. Otherwise
    // componentStateHolder stays null.
    if (getApplication() instanceof b_2) {
      componentStateHolder = getComponentManager().b();
      if (componentStateHolder.b()) {
        componentStateHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new g.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  public final ki.a_2 getComponentManager() {
    // Double-checked locking. The volatile read avoids taking the lock once the field is set, and
    // the re-check inside the lock prevents creating the manager twice.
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
    // The flag turns later calls into no-ops, so members are injected only once.
    if (!injected) {
      injected = true;

      HowItWorkActivityInjector generatedComponent = (HowItWorkActivityInjector) k();
      generatedComponent.injectHowItWorkActivity((HowItWorkActivity) e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ji.a_2.a(
        this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  @Override
  public final Object k() {
    return getComponentManager().k();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null when injectIfNeeded skipped it, so the null check is needed here.
    if (componentStateHolder != null) {
      componentStateHolder.a();
    }
  }
}
