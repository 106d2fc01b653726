package com.zalririx.androidkit;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseInjectActivity
        extends AppCompatActivity
        implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedComponentHandle;

    /**
     * Lazily created, see {@link #componentManager()}.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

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
    BaseInjectActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Injects as soon as a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMainActivity();
            }
        });
    }

    private void initViewModelHandle() {
        // For any other application type the handle stays null, which is why onDestroy checks for
        // null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedComponentHandle = componentManager().getSavedStateHandleHolder();
            if (savedComponentHandle.isInvalid()) {
                savedComponentHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    protected void injectMainActivity() {
        // Injection runs at most once per instance. The flag is set before the callback, so a
        // re-entrant call does nothing. The object from generatedComponent() must implement MainActivityCallback,
        // or the cast throws ClassCastException.
        if (!injected) {
            injected = true;
            ((MainActivityCallback) generatedComponent()).onMainActivity((MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }


    /**
     * Wraps the default factory with the injected view model factories.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the generated component of the component manager.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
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
            savedComponentHandle.clear();
        }
    }


    /**
     * Returns the component manager, creating it on first use.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }
}
