package app.about;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.o_2;
import androidx.lifecycle.ViewModelProvider;

import ki.f_2;

import mi.c_2;
import mi.d_2;
import mi.e_2;

public abstract class HiltFragmentBase extends o_2
		implements c_2 {

	private ContextWrapper wrapperContext;
	private boolean requiresWrapper;
	/**
	 * Volatile so the double-checked read in getComponentManager sees a fully built instance.
	 */
	private volatile f_2 componentManager;
	private final Object componentLock = new Object();
	private boolean injected = false;

	HiltFragmentBase() {}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentContext();
		injectIfNeeded();
	}

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition is true only on first attach or when re-attaching to the same activity.
    d_2.c(
        wrapperContext == null
            || f_2.d(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  private void ensureComponentContext() {
    // Only the first call sets both fields; later attaches keep the first wrapper.
    if (wrapperContext == null) {
      wrapperContext = f_2.b(super.getContext(), this);
      requiresWrapper = gi.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object k() {
    return getComponentManager().k();
  }

  public final f_2 getComponentManager() {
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

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so inject never runs twice, even if it throws.
      injected = true;
      FragmentInjector injector = (FragmentInjector) k();
      Object fragment = e_2.a(this);
      AboutFragment aboutFragment = (AboutFragment) fragment;
      injector.inject(aboutFragment);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a new inflater; the parent's inflater is left unchanged.
    return localInflater.cloneInContext(f_2.c(localInflater, this));
  }

  @Override
  public Context getContext() {
    // Null only when detached and no wrapper is required; otherwise the wrapper is created lazily.
    if (super.getContext() == null && !requiresWrapper) {
      return null;
    }
    ensureComponentContext();
    return wrapperContext;
  }

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return ji.a_2.b(
				this, super.getDefaultViewModelProviderFactory());
	}
}
