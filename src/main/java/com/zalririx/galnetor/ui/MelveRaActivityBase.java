package com.zalririx.galnetor.ui;

import com.zalririx.common.BaseActivityWithInjection;
import app.journey.MelveRaActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base of {@link MelveRaActivity} that sets up its component and injects it once a context is available.
 */
public abstract class MelveRaActivityBase extends BaseActivityWithInjection implements mi.c_2 {
    /**
     * Volatile so the double-checked locking in getComponentManager hands other threads a fully
     * built manager.
     */
    private volatile ki.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps injection to a single run, however often injectActivity is called.
     */
    private boolean injected = false;
    private ki.g_2 viewModelLifecycleHandle;

    MelveRaActivityBase() {
        registerInjectionListener();
    }

    /**
     * Registered from the constructor so the listener is in place before a context becomes
     * available.
     */
    private void registerInjectionListener() {
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                MelveRaActivityBase.this.injectActivity();
            }
        });
    }

    private void initComponentLifecycle() {
        // The handle is set only when the application implements mi.b_2. Otherwise it stays null
        // and onDestroy skips it.
        if (getApplication() instanceof mi.b_2) {
            ki.g_2 viewModelHolder = getComponentManager().b();
            this.viewModelLifecycleHandle = viewModelHolder;
            if (viewModelHolder.b()) {
                this.viewModelLifecycleHandle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ki.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ki.a_2 createComponentManager() {
        return new ki.a_2(this);
    }

    protected void injectActivity() {
        if (!this.injected) {
            // Set before injecting, so a nested call during inject does not inject a second time.
            this.injected = true;
            ((MelveRaActivityInjector) k()).inject((MelveRaActivity) mi.e_2.a(this));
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
        // Runs after super.onCreate so the component manager is built on a created activity.
        initComponentLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initComponentLifecycle skipped the handle, so it is checked before use.
        ki.g_2 viewModelComponentHolder = this.viewModelLifecycleHandle;
        if (viewModelComponentHolder != null) {
            viewModelComponentHolder.a();
        }
    }
}
