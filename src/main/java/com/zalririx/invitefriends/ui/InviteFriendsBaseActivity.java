package com.zalririx.invitefriends.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivity;

import invitefriendsinjection.InviteFriendsActivityInjector;

import mi.b_2;
import mi.c_2;
import mi.e_2;

public abstract class InviteFriendsBaseActivity extends BaseActivity implements c_2 {
  private volatile ki.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ki.g_2 componentStateHolder;

  private boolean injected = false;

  /**
   * Registering here ensures the listener is present before a context first becomes available, so
   * injection is not missed.
   */
  InviteFriendsBaseActivity() {
    super();
    registerContextListener();
  }

  private void injectIfNeeded() {
    // componentStateHolder is assigned only for applications that implement b_2. onDestroy relies
    // on this and checks it for null.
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
    // The volatile field plus a second check under the lock give one manager per activity without
    // locking on every call.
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
    // Once set, the flag makes further calls return at once, so injection happens at most once.
    if (!injected) {
      injected = true;

      InviteFriendsActivityInjector generatedComponent = (InviteFriendsActivityInjector) k();
      generatedComponent.injectInviteFriendsActivity((InviteFriendsActivity) e_2.a(this));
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
    // This is null if the application is not a b_2, because no holder was created in that case.
    if (componentStateHolder != null) {
      componentStateHolder.a();
    }
  }
}
