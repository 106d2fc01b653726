/*
 * Connects the invite-friends activity to Hilt, on top of the app's BaseActivity. The constructor
 * registers a context listener that triggers inject() once. inject() casts the activity component
 * to InviteFriendsActivityInjector and injects this activity as an InviteFriendsActivity. The
 * lazily created ActivityComponentManager backs generatedComponent() and the saved-state holder;
 * onCreate prepares the holder after super.onCreate and onDestroy clears it.
 */
package com.zalririx.invitefriends.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivity;

import invitefriendsinjection.InviteFriendsActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InviteFriendsBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentStateHolder;

  private boolean injected = false;

  InviteFriendsBaseActivity() {
    super();
    registerContextListener();
  }

  private void injectIfNeeded() {
    // componentStateHolder is assigned only for applications that implement GeneratedComponentManager. onDestroy relies
    // on this and checks it for null.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentStateHolder = componentManager().getSavedStateHandleHolder();
      if (componentStateHolder.isInvalid()) {
        componentStateHolder.setExtras(getDefaultViewModelCreationExtras());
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

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // The unlocked check avoids locking once the manager exists. The locked re-check keeps
    // concurrent first calls from building two managers.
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
   * This method is protected so a subclass can supply a different manager. componentManager()
   * calls it at most once, under the lock.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  // Injects the activity's members once, the first time a context is available.
  protected void inject() {
    if (!injected) {
      injected = true;

      InviteFriendsActivityInjector generatedComponent = (InviteFriendsActivityInjector) generatedComponent();
      // Both casts are checked: the component must implement InviteFriendsActivityInjector, and
      // the concrete activity must be an InviteFriendsActivity. Otherwise a ClassCastException is
      // thrown at injection.
      generatedComponent.injectInviteFriendsActivity((InviteFriendsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Hilt wraps the inherited factory so its view models get their dependencies injected; other
   * view models still come from the inherited factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is null if the application is not a GeneratedComponentManager, because no holder was created in that case.
    if (componentStateHolder != null) {
      componentStateHolder.clear();
    }
  }
}
