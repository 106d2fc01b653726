package com.zalririx.companions.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivityWithInjection;

import companions.nav.CompanionsActivityComponent;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the companions activity; injection, the component manager and the retained lifecycle
 * are all handled here.
 */
public abstract class CompanionsBaseActivity extends BaseActivityWithInjection implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder retainedLifecycle;
    /**
     * Volatile so the double-checked lock in componentManager() never hands another thread a
     * partly built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject() run at most once, whichever path reaches it first.
     */
    private boolean injected = false;

    CompanionsBaseActivity() {
        addInjectionListener();
    }

    // Injects as soon as a context is available.
    private void addInjectionListener() {
        // Registered in the constructor, so injection runs inside super.onCreate, before any
        // subclass code that follows it.
        addOnContextAvailableListener(context -> inject());
    }

    private void setupRetainedLifecycle() {
        // Only when the application implements dagger.hilt.internal.GeneratedComponentManager; otherwise retainedLifecycle stays null and
        // onDestroy skips it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            retainedLifecycle = componentManager().getSavedStateHandleHolder();
            if (retainedLifecycle.isInvalid()) {
                retainedLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the component manager for this activity, creating it on first use.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock; two threads may both have seen null.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. Override to provide a custom one.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Injects this activity once through its generated component.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            CompanionsActivityComponent c = (CompanionsActivityComponent) generatedComponent();
            c.injectCompanionsActivity((CompanionsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRetainedLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if setupRetainedLifecycle skipped setup.
        if (retainedLifecycle != null) {
            retainedLifecycle.clear();
        }
    }
}
