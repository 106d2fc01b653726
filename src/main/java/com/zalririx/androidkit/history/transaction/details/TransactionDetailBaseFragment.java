package com.zalririx.androidkit.history.transaction.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import transaction.TransactionDetailFragmentCallback;

public abstract class TransactionDetailBaseFragment
        extends Fragment
        implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;

    private boolean contextFromParent;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    /**
     * Guards the lazy creation of the component manager.
     */
    private final Object componentLock = new Object();

    private boolean injected = false;

    TransactionDetailBaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // The base onAttach(Context) also calls onAttach(Activity) when an activity hosts the
        // fragment, so both bodies run. The null check and the injected flag make the second run a
        // no-op.
        super.onAttach(context);
        ensureContextWrapper();
        injectTransactionDetailFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // This is false only when a wrapper kept from an earlier attach wraps a different activity
        // than this one.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        ensureContextWrapper();
        injectTransactionDetailFragment();
    }

    private void ensureContextWrapper() {
        // The wrapper is built once and never cleared, so later attaches reuse it. The flag is
        // read at the same moment from the same context.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromParent = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // The volatile field and the lock together allow at most one createComponentManager call
        // per instance across threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. This method can be overridden if the component manager needs to
     * be customized.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void injectTransactionDetailFragment() {
        // Injection runs at most once per instance, and the flag is set before the callback. The
        // object from generatedComponent() must implement TransactionDetailFragmentCallback, or the cast throws
        // ClassCastException.
        if (!injected) {
            injected = true;
            ((TransactionDetailFragmentCallback) generatedComponent()).showFragment((TransactionDetailFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }


    /**
     * Returns the wrapped context, or null when not attached and the flag is not set.
     */
    @Override
    public Context getContext() {
        // Callers never get the raw host context, only the wrapper.
        if (super.getContext() == null && !contextFromParent) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }


    /**
     * Wraps the default factory with the injected view model factories.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the generated component of the component manager.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext returns a new inflater, so the one from super is left unchanged and only
        // this fragment's views use the returned context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
