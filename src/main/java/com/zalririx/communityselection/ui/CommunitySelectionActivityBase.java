package com.zalririx.communityselection.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivity;

import app.communities.selector.CommunitySelectionInjector;

import mi.b_2;
import mi.c_2;
import mi.e_2;

/**
 * Base of {@link CommunitySelectionActivity} that sets up its component and injection.
 */
public abstract class CommunitySelectionActivityBase extends BaseActivity implements c_2 {

  private ki.g_2 retainedComponent;

  CommunitySelectionActivityBase() {
    // The listener is registered in the constructor so that it is in place before the context
    // becomes available during onCreate.
    registerContextListener();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so injection has already happened by this point.
    initViewModelComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when the application is not a b_2, because initViewModelComponent then skips the
    // assignment.
    if (retainedComponent != null) {
      retainedComponent.a();
    }
  }

  private void initViewModelComponent() {
    if (getApplication() instanceof b_2) {
      retainedComponent = getComponentManager().b();
      if (retainedComponent.b()) {
        retainedComponent.c(getDefaultViewModelCreationExtras());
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

  /**
   * Volatile plus the second null check under the lock means only one manager is created and every
   * thread sees it fully built.
   */
  private volatile ki.a_2 componentManager;
  private final Object componentManagerLock = new Object();

  public final ki.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this Activity.
   */
  protected ki.a_2 createComponentManager() {
    return new ki.a_2(this);
  }

  private boolean injected = false;

  protected void inject() {
    // Makes injectActivity run at most once per instance.
    if (injected) {
      return;
    }
    injected = true;
    ((CommunitySelectionInjector) k()).injectActivity((CommunitySelectionActivity) e_2.a(this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ji.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object k() {
    return getComponentManager().k();
  }
}
