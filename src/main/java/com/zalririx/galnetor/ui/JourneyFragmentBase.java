/*
 * Sets up dependency injection for the journey fragment through dagger.hilt's
 * FragmentComponentManager. On attach, initContext wraps the host context in a component context
 * wrapper, and then injectFragment injects the fragment once through the lazily created component
 * manager. getContext and onGetLayoutInflater hand out wrapped contexts, so both code and inflated
 * views can reach the component. The wrapper is kept once made and is tied to the fragment's first
 * activity.
 */
package com.zalririx.galnetor.ui;

import app.journey.JourneyFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of {@link JourneyFragment} that wraps its context in the component context and injects it on attach.
 */
public abstract class JourneyFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Made on the first initContext and never replaced afterwards; getContext returns it.
     */
    private ContextWrapper componentContext;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Read once, at the same time the wrapper is made. When true, getContext returns the wrapper
     * even while the fragment is detached.
     */
    private boolean disableGetContext;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the inject call, so a second onAttach, or both overloads running for one attach,
     * injects only once.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A wrapper left from an earlier attach must belong to this same activity. With a
        // different activity, checkState fails, because the kept wrapper would still point at the
        // old activity.
        if (contextWrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }

    JourneyFragmentBase() {
    }

    private void initContext() {
        if (this.componentContext == null) {
            // Built from the fragment's host context before injection and kept, so later
            // getContext calls return the same object.
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            ((JourneyFragmentInjector) generatedComponent()).inject((JourneyFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // For a detached fragment this returns null, as the framework would, unless the fix flag
        // reports itself disabled.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a wrapper around itself, so views inflated for this fragment
        // get a context that reaches the component.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
