/*
 * Wires a Hilt activity component into the station selection activity. The constructor registers a
 * context-available listener that injects the instance once. onCreate then fetches a saved-state
 * holder, and onDestroy clears it. Both paths reach the component through getComponentManager,
 * which creates one ActivityComponentManager lazily under a lock. Injection casts the instance to
 * StationSelectionActivity, so the concrete subclass must be that type.
 */
package com.zalririx.androidkit.station;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import com.zalririx.common.BaseActivityWithInjection;
import stationentry.StationEntryPoint;

public abstract class StationActivityBase extends BaseActivityWithInjection implements GeneratedComponentManager {
    /**
     * Volatile, so a manager written inside the lock is seen fully built by threads that read it
     * without locking.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private SavedStateHandleHolder retainedHolder;

    /**
     * Set before the entry point is called, so injection runs at most once per instance even if
     * the listener fires again.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it; registering here puts the
     * listener in place before the context becomes available.
     */
    StationActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivity();
                    }
                });
    }

    private void initRetainedHolder() {
        // If the application is not an GeneratedComponentManager, retainedHolder stays null and
        // onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            // Calls getComponentManager, which creates the manager if injection has not already
            // done so.
            this.retainedHolder = getComponentManager().getSavedStateHandleHolder();
            // Creation extras are stored only on an invalid holder; a holder that is already valid
            // is left as it is.
            if (retainedHolder.isInvalid()) {
                retainedHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the managed {@link ActivityComponentManager} scoped to the Activity.
     */
    public final ActivityComponentManager getComponentManager() {
        // The unlocked read skips the lock once the manager exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates a new {@link ActivityComponentManager}. */
    protected ActivityComponentManager createComponentManager() {
        // Overridable hook; getComponentManager calls it at most once per instance and caches what
        // it returns.
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            StationEntryPoint entryPoint =
                    (StationEntryPoint)generatedComponent();
            // The explicit cast is checked, so a concrete subclass that is not a
            // StationSelectionActivity fails here with ClassCastException.
            entryPoint.injectStationSelectionActivity((StationSelectionActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's activity factory as its delegate, and view
        // models for this activity are built through the combined factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRetainedHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when the application check failed, so there is nothing to clear.
        if (retainedHolder != null) {
            retainedHolder.clear();
        }
    }
}
