/*
 * Wires the login methods activity into the dependency graph. Injection runs from a
 * context-available listener that the constructor registers, and it reaches the graph through the
 * lazily built component manager. The same manager supplies the saved-state holder, which onCreate
 * prepares and onDestroy clears. The view model factory wraps the default one with the graph's
 * factories.
 */
package com.zalririx.login.ui.methods;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.login.ui.LoginMethodsInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt-style base of the login methods screen: injects it through {@link LoginMethodsInjector} once a
 * context is available, and makes its view models with the graph's factories.
 */
public abstract class BaseLoginActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    private ActivityComponentManager componentManager;

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Ensures the listener injects at most once, even if a context becomes available again.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it; the cast requires the
     * instance to be a LoginMethodsActivity.
     */
    BaseLoginActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((LoginMethodsInjector) generatedComponent()).inject((LoginMethodsActivity) UnsafeCasts.unsafeCast(this));
            }
        });
    }

    @Override
    public final synchronized ActivityComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an application that carries the generated graph provides the holder; otherwise the
        // field stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
