/*
 * Sets up dependency injection for the MelveRa activity through dagger.hilt's
 * ActivityComponentManager. A context-available listener registered in the constructor calls
 * injectActivity, which injects the activity once using the component from componentManager.
 * onCreate fetches the SavedStateHandleHolder, and onDestroy clears it again. The component
 * manager is built lazily and shared by generatedComponent and the lifecycle methods.
 */
package com.zalririx.galnetor.ui;

import com.zalririx.common.BaseActivityWithInjection;
import app.journey.MelveRaActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base of {@link MelveRaActivity} that sets up its component and injects it once a context is available.
 */
public abstract class MelveRaActivityBase extends BaseActivityWithInjection implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Assigned once, inside the lock in componentManager. It is volatile so that the unlocked read
     * sees a completely built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes injectActivity a no-op after the first call, even if the context-available callback
     * fires again.
     */
    private boolean injected = false;
    /**
     * Remains null when the application does not implement GeneratedComponentManager; onDestroy
     * skips it in that case.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder viewModelLifecycleHandle;

    MelveRaActivityBase() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                MelveRaActivityBase.this.injectActivity();
            }
        });
    }

    private void initComponentLifecycle() {
        // The handle is set only when the application implements dagger.hilt.internal.GeneratedComponentManager. Otherwise it stays null
        // and onDestroy skips it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.SavedStateHandleHolder viewModelHolder = componentManager().getSavedStateHandleHolder();
            this.viewModelLifecycleHandle = viewModelHolder;
            // Only an invalid holder receives extras, taken from the activity's default view-model
            // creation extras.
            if (viewModelHolder.isInvalid()) {
                this.viewModelLifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // The first null check avoids locking once the manager exists, and the repeat check under
        // the lock keeps concurrent first callers from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            ((MelveRaActivityInjector) generatedComponent()).inject((MelveRaActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models are built through dagger.hilt's activity factory, which is given the
        // framework's default factory as its fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder viewModelComponentHolder = this.viewModelLifecycleHandle;
        if (viewModelComponentHolder != null) {
            viewModelComponentHolder.clear();
        }
    }
}
