package com.zalririx.mitavio.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivityWithInjection;

import mi.c_2;
import mi.e_2;

import app.mitavio.settings.ActivitySettingsInjector;

public abstract class BaseMitaVioActivity extends BaseActivityWithInjection implements c_2 {

  private volatile ki.a_2 componentManager;

  private final Object componentLock = new Object();
  private ki.g_2 savedStateHolder;

  private boolean injected = false;

  BaseMitaVioActivity() {
    // inject() runs from the context-available callback, not from the constructor body.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(
      new g.b_2() {
        @Override
        public void a(Context context) {
          inject();
        }
      });
  }

  private void initSavedStateHolder() {
    // Only an application of type mi.b_2 gets a saved-state holder. Otherwise savedStateHolder
    // stays null and onDestroy skips it.
    if (!(getApplication() instanceof mi.b_2)) return;
    savedStateHolder = getComponentManager().b();
    if (!savedStateHolder.b()) return;
    savedStateHolder.c(getDefaultViewModelCreationExtras());
  }

  public final ki.a_2 getComponentManager() {
    // With the volatile field, locking on componentLock ensures createComponentManager runs at
    // most once across threads.
    if (componentManager == null) {
      synchronized (
        componentLock) {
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
    // The flag turns repeated callbacks into no-ops, and the cast requires this instance to be a
    // MitaVioSettingsActivity.
    if (!injected) {
      injected = true;
      ((ActivitySettingsInjector) k()).injectActivity(
        (MitaVioSettingsActivity) e_2.a(this));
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

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHolder != null) {
      savedStateHolder.a();
    }
  }
}
