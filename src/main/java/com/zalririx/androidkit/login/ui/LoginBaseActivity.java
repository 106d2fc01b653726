package com.zalririx.androidkit.login.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivityWithInjection;

import app.login.LoginActivityCallback;

public abstract class LoginBaseActivity
        extends BaseActivityWithInjection
        implements mi.c_2 {

    private ki.g_2 savedComponentHandle;

    /**
     * Lazily created, see {@link #getComponentManager()}.
     */
    private volatile ki.a_2 componentManager;

    /**
     * Guards the lazy creation of the component manager.
     */
    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it. The listener is registered
     * here so that it is in place before onCreate, where the activity dispatches context
     * availability.
     */
    LoginBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Injects as soon as a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectLoginActivity();
            }
        });
    }

    private void initViewModelHandle() {
        // For any other application type the handle stays null, which is why onDestroy checks for
        // null.
        if (getApplication() instanceof mi.b_2) {
            savedComponentHandle = getComponentManager().b();
            if (savedComponentHandle.b()) {
                savedComponentHandle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final ki.a_2 getComponentManager() {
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
    protected ki.a_2 createComponentManager() {
        return new ki.a_2(this);
    }

    protected void injectLoginActivity() {
        // Injection runs at most once per instance. The flag is set before the callback, so a
        // re-entrant call does nothing. The object from k() must implement LoginActivityCallback,
        // or the cast throws ClassCastException.
        if (!injected) {
            injected = true;
            ((LoginActivityCallback) k()).onLoginActivity((LoginActivity) mi.e_2.a(this));
        }
    }


    /**
     * Wraps the default factory with the injected view model factories.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ji.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the generated component of the component manager.
     */
    @Override
    public final Object k() {
        return getComponentManager().k();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate dispatches the context listener, so injection has already run when the
        // handle is set up below.
        super.onCreate(savedInstanceState);
        initViewModelHandle();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (savedComponentHandle != null) {
            savedComponentHandle.a();
        }
    }
}
