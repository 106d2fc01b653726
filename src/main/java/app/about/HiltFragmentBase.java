/*
 * Fragment base that sets up a component context and injects the fragment once. Both onAttach
 * overloads first create the wrapper context if none exists, then inject through the component
 * manager. That manager is built once under a lock, and its generated component is cast to
 * FragmentInjector, which receives this fragment as an AboutFragment. getContext returns the
 * wrapper, onGetLayoutInflater clones the inflater onto a wrapped context, and the default
 * ViewModel factory comes from DefaultViewModelFactories.
 */
package app.about;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBase extends Fragment
		implements GeneratedComponentManagerHolder {

	private ContextWrapper wrapperContext;
	/**
	 * Set once, together with wrapperContext; when true, getContext still returns the wrapper
	 * after super.getContext() becomes null.
	 */
	private boolean requiresWrapper;
	/**
	 * Volatile, so the unlocked null check in componentManager() sees a manager that is fully
	 * built.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();
	/**
	 * Set before inject is called, so a second onAttach, or a retry after inject throws, does not
	 * inject again.
	 */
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
    // Once a wrapper exists, a later attach must come from the same activity, or checkState throws
    // IllegalStateException.
    Preconditions.checkState(
        wrapperContext == null
            || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  /**
   * Only the first call builds the wrapper; later calls keep it even if super.getContext()
   * changes.
   */
  private void ensureComponentContext() {
    if (wrapperContext == null) {
      wrapperContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      requiresWrapper = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked locking: the lock is only taken while the manager is still null, and the
      // second check stops two threads from each creating one.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      // The casts require the generated component to implement FragmentInjector and this object to
      // be an AboutFragment; otherwise a ClassCastException is thrown.
      FragmentInjector injector = (FragmentInjector) generatedComponent();
      Object fragment = UnsafeCasts.unsafeCast(this);
      AboutFragment aboutFragment = (AboutFragment) fragment;
      injector.inject(aboutFragment);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public Context getContext() {
    // When detached and requiresWrapper is false, this returns null; otherwise it builds the
    // wrapper if needed and returns it.
    if (super.getContext() == null && !requiresWrapper) {
      return null;
    }
    ensureComponentContext();
    return wrapperContext;
  }

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}
}
