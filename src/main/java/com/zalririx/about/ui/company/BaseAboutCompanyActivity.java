/*
 * Injects AboutCompanyActivity through Hilt: the constructor adds a listener that calls inject
 * once a context is available, the activity component manager is built on first use, and the
 * saved-state holder taken from it in onCreate is cleared in onDestroy. View models come from the
 * inherited factory wrapped in Hilt's activity factory.
 */
package com.zalririx.about.ui.company;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivity;

import app.about.AboutCompanyInjector;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseAboutCompanyActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Guards the one-time creation of componentManager.
     */
    private final Object componentLock = new Object();

    /**
     * Volatile for the double-checked read in componentManager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHelper;

    /**
     * Flipped before the injector runs, so later context events skip injection.
     */
    private boolean injected = false;

    BaseAboutCompanyActivity() {
        registerContextListener();
    }

    private void initComponentHelper() {
        final Application application = this.getApplication();
        // No holder is fetched for an application that is not a Hilt component manager, leaving
        // componentHelper null.
        if (application instanceof GeneratedComponentManager) {
            componentHelper = componentManager().getSavedStateHandleHolder();
            // The holder receives this activity's default creation extras only while invalid.
            if (componentHelper.isInvalid()) {
                componentHelper.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    // Members are injected as soon as the activity has a context.
    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked: the lock is taken only while no manager exists, and the second check
        // stops two waiting threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * AboutCompanyInjector.inject receives this cast to AboutCompanyActivity, which throws
     * ClassCastException for any other subclass.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((AboutCompanyInjector) generatedComponent()).inject((AboutCompanyActivity) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentHelper();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentHelper != null) {
            componentHelper.clear();
        }
    }
}
