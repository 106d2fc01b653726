package com.zalririx.companions.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivityWithInjection;

import companions.nav.CompanionsActivityComponent;

import mi.e_2;

/**
 * Base for the companions activity; injection, the component manager and the retained lifecycle
 * are all handled here.
 */
public abstract class CompanionsBaseActivity extends BaseActivityWithInjection implements mi.c_2 {

    private ki.g_2 retainedLifecycle;
    /**
     * Volatile so the double-checked lock in getComponentManager() never hands another thread a
     * partly built manager.
     */
    private volatile ki.a_2 componentManager;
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
        // Only when the application implements mi.b_2; otherwise retainedLifecycle stays null and
        // onDestroy skips it.
        if (getApplication() instanceof mi.b_2) {
            retainedLifecycle = getComponentManager().b();
            if (retainedLifecycle.b()) {
                retainedLifecycle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the component manager for this activity, creating it on first use.
     */
    public final ki.a_2 getComponentManager() {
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
    protected ki.a_2 createComponentManager() {
        return new ki.a_2(this);
    }

    /**
     * Injects this activity once through its generated component.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            CompanionsActivityComponent c = (CompanionsActivityComponent) k();
            c.injectCompanionsActivity((CompanionsActivity) e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ji.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object k() {
        return getComponentManager().k();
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
            retainedLifecycle.a();
        }
    }
}
