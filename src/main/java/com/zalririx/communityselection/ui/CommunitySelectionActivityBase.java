/*
 * Connects an activity to dependency injection. A listener registered in the constructor calls
 * inject() once a context is available; inject() casts the lazily built component to
 * CommunitySelectionInjector and injects the concrete CommunitySelectionActivity. onCreate then
 * passes the default view-model creation extras to the component manager's saved-state holder, and
 * onDestroy clears that holder. Injection, the view-model factory and generatedComponent all go
 * through componentManager(), which builds the manager on its first use.
 */
package com.zalririx.communityselection.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivity;

import app.communities.selector.CommunitySelectionInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of {@link CommunitySelectionActivity} that sets up its component and injection.
 */
public abstract class CommunitySelectionActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder retainedComponent;

  /**
   * Registering in the constructor puts the listener in place before the context becomes
   * available, so the inject() call is not missed.
   */
  CommunitySelectionActivityBase() {
    registerContextListener();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModelComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when the application is not a GeneratedComponentManager, because initViewModelComponent then skips the
    // assignment.
    if (retainedComponent != null) {
      retainedComponent.clear();
    }
  }

  private void initViewModelComponent() {
    if (getApplication() instanceof GeneratedComponentManager) {
      retainedComponent = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports itself invalid; a holder that is still
      // valid keeps the extras it already has.
      if (retainedComponent.isInvalid()) {
        retainedComponent.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field makes a manager built on one thread visible to
    // others, and the lock lets only one manager be created.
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
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  private boolean injected = false;

  protected void inject() {
    // The flag keeps the members from being injected a second time if the context listener fires
    // again.
    if (injected) {
      return;
    }
    injected = true;
    ((CommunitySelectionInjector) generatedComponent()).injectActivity((CommunitySelectionActivity) UnsafeCasts.unsafeCast(this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models created for this activity go through Hilt's activity factory, which receives the
    // superclass factory as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
