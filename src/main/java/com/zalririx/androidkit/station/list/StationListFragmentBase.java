/*
 * Attaches a Hilt fragment component to the station list fragment. Either onAttach overload wraps
 * the host context once, then injects the fragment once through the StationListEntryPoint taken
 * from a lazily created FragmentComponentManager. getContext and onGetLayoutInflater hand out
 * wrappers bound to this fragment instead of the bare host context. The cast in injectFragment
 * requires the concrete subclass to be a StationListFragment.
 */
package com.zalririx.androidkit.station.list;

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
import stationlistentry.StationListEntryPoint;

public abstract class StationListFragmentBase extends Fragment implements GeneratedComponentManager {

    /**
     * Volatile, so a manager published inside the lock is visible, fully built, to unlocked reads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Built on the first attach and never reset, so it outlives a detach; getContext returns this
     * instead of the host context.
     */
    private ContextWrapper componentContext;
    /**
     * True when the host has the get-context fix disabled; getContext then keeps returning the
     * cached wrapper even after the host context is gone.
     */
    private boolean parentFlag;
    /**
     * Makes injection happen at most once, even when both onAttach overloads run.
     */
    private boolean injected = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both overloads run these same two steps; the guards inside each make a repeated attach
        // do no extra work.
        initContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with this message when the fragment already holds a wrapper from a different
        // activity, which happens when one instance is attached to a new host.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectFragment();
    }

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    StationListFragmentBase() {}

    @Override
    public Context getContext() {
        // Trace: before any attach, super returns null and parentFlag is still false, so null
        // comes back; after a detach with the fix disabled, parentFlag is true and the earlier
        // wrapper is returned.
        if (super.getContext() == null && !parentFlag) {
            return null;
        }
        initContext();
        return componentContext;
    }

    /** Lazily wraps the host context for this fragment. */
    private void initContext() {
        // Only the first call builds the wrapper and reads the flag; later calls, including any
        // after detach, leave both unchanged.
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            parentFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the managed {@link FragmentComponentManager} scoped to the Fragment. */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the outer check avoids the lock once the manager is set, and the
        // inner check keeps racing threads from creating two.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates a new {@link FragmentComponentManager}. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            injected = true;
            StationListEntryPoint eventPoint =
                    (StationListEntryPoint)generatedComponent();
            // The explicit cast is checked, so a subclass that is not a StationListFragment fails
            // here with ClassCastException.
            eventPoint.injectStationListFragment((StationListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a fragment-bound wrapper, so views inflated through it receive
        // that wrapper instead of the plain host context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, /*fragment*/this));
    }
}
