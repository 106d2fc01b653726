package com.zalririx.androidkit.payment.method.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ki.f_2;

import mi.c_2;
import mi.d_2;
import mi.e_2;

import paymentmethod.PaymentMethodDetailsComponent;

// Wraps the fragment context and injects the fragment through its generated component on first attach.
public abstract class PaymentMethodDetailsBottomSheetBase extends BottomSheetDialogFragment
    implements c_2 {
  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  PaymentMethodDetailsBottomSheetBase() {}

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting so repeated attaches inject at most once.
      injected = true;
      ((PaymentMethodDetailsComponent) k()).injectPaymentMethodDetailsFragment(((PaymentMethodDetailsFragment) e_2.a(this)));
    }
  }

  private void initContext() {
    if (contextWrapper == null) {
      // Built only once per instance, so later attaches keep the first wrapper and flag.
      contextWrapper = f_2.b(super.getContext(), this);
      disableGetContext = gi.a_2.a(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNecessary();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Read before initContext so the check sees the wrapper from an earlier attach, not one built
    // on this call.
    d_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // A first attach, with no wrapper yet, always passes; a later attach fails unless the activity
    // matches what f_2.d returns for the cached wrapper.
    initContext();
    injectIfNecessary();
  }

  public final f_2 componentManager() {
    // Double-checked locking; the volatile field makes the instance created under the lock visible
    // to other threads.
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
    // Runs at most once per instance, through componentManager().
    return new f_2(this);
  }

  @Override
  public final Object k() {
    return componentManager().k();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContext) {
      // With no host context, null is returned unless disableGetContext was set when the wrapper
      // was built.
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get the context from f_2.c instead of the inflater's own.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ji.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  private ContextWrapper contextWrapper;

  private boolean disableGetContext;

  private boolean injected = false;
}
