package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base fragment that wraps its context and injects itself through the generated component
 * once it is attached.
 */
public abstract class BaseInjectingFragment extends Fragment implements GeneratedComponentManager {
  // ContextWrapper around the base context, created on first attach.
  private ContextWrapper contextWrapper;

  // Lazily created FragmentComponentManager.
  private volatile FragmentComponentManager componentManager;

  // Should be only used for the manager to ensure thread safety in createComponentManager.
  private final Object componentLock = new Object();

  private boolean injected = false;
  private boolean disableGetContext;

  /**
   * Package-private, so only classes in app.hilt can subclass this fragment.
   */
  BaseInjectingFragment() {}

  /**
   * Called when this Fragment is first attached to its context.
   * @param context The Context that was attached to the framework.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both calls are idempotent, so a second attach does not rewrap or reinject.
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeat attach must come from the same activity; a non-null wrapper means an earlier attach
    // happened.
    Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained."
    );
    initContext();
    inject();
  }

  private void initContext() {
    // Only the first call builds the wrapper; later attaches reuse it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once together with the wrapper and never refreshed afterwards.
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the component manager that holds the injected component. */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking; the volatile field lets the unlocked read see a fully built manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates a new component manager that holds the injected component. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    // While detached this returns null, unless the getContext fix is disabled.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework default factory instead of replacing it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Injects this fragment once through the generated component. */
  protected void inject() {
    // Both onAttach overloads call this, so the flag limits injection to one time.
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent())
              .injectFragment((TicketSettingsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so inflated views get the component-aware context wrapper.
    return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
