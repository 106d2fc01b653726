package com.zalririx.androidkit.signup.locationPermission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.o_2;
import androidx.lifecycle.ViewModelProvider;

import ki.f_2;

import locationpermissioninjection.LocationPermissionRequestFragment_GeneratedInjector;

import mi.e_2;

/**
 * The constructor is package-private, so subclasses must live in this package. Both onAttach
 * overloads call inject(), and the injected flag limits it to the first call.
 */
public abstract class LocationPermissionRequestFragmentBase extends o_2 implements mi.c_2 {
  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  LocationPermissionRequestFragmentBase() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This holds on the first attach, or when the stored context resolves to this same activity.
    // The message rules out retained fragments.
    mi.d_2.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // This is set only once. Later attachments keep the first context and flag.
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      disableGetContextFix = gi.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Once detached this returns null, unless the flag is set. In that case the stored context is
    // still returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a new inflater and leaves the parent's inflater untouched.
    return localInflater.cloneInContext(f_2.c(localInflater, this));
  }

  public final f_2 getComponentManager() {
    // volatile plus the lock means createComponentManager runs once, even under concurrent first
    // calls.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((LocationPermissionRequestFragment_GeneratedInjector) k()).injectLocationPermissionRequestFragment(((LocationPermissionRequestFragment) e_2.a(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ji.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object k() {
    return getComponentManager().k();
  }
}
