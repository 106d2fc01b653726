/*
 * Base class that brings ContactFragment into Dagger Hilt. Attaching creates a context wrapper
 * once and injects the fragment once, through the component from a FragmentComponentManager that
 * is built on first use. getContext() and the layout inflater return that wrapper. Default
 * ViewModel creation is handed to Hilt's fragment factory.
 */
package com.zalririx.contact.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import contactinjection.ContactFragmentComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ContactBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    // Context wrapper returned by getContext() once the fragment is attached.
    private ContextWrapper contextWrapper;
    /**
     * Read in ensureContext(). It makes getContext() keep returning the wrapper after detach, when
     * super.getContext() is null.
     */
    private boolean needsContextFix;
    /**
     * Volatile so the double-checked lock in componentManager() never hands another thread a
     * partly built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach overloads through inject(), so injection happens on the first call
     * only.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection so that getContext() called while injecting
        // returns it.
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = contextWrapper;
        // Succeeds when no wrapper exists yet or when the wrapper belongs to this same activity.
        // Reattaching to a different activity fails, since the wrapper is never replaced.
        Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    ContactBaseFragment() {}

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the component manager for this fragment, creating it on first use.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // Checked again under the lock so that threads racing past the first null
                    // check build a single manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. Override to provide a custom one.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment once through its generated component.
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting: a reentrant inject() returns at once, and a thrown injection
            // leaves the flag true, so it is not retried.
            injected = true;
            ((ContactFragmentComponent) generatedComponent()).injectContactFragment((ContactFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned so views inflated here use the context from FragmentComponentManager.createContextWrapper, not the plain inflater
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach, since the flag is still false then. After detach
        // with the flag true, it returns the existing wrapper.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // First use creates the manager via componentManager(); inject() casts the result to
        // ContactFragmentComponent.
        return componentManager().generatedComponent();
    }
}
