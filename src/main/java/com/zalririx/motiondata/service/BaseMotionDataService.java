/*
 * Builds one Hilt service component manager per service, on first use, and uses its component to
 * inject the concrete MotionDataCollectionService once, during onCreate. generatedComponent and
 * inject both go through getComponent, whose double-checked lock creates the manager at most once,
 * even across threads.
 */
package com.zalririx.motiondata.service;

import android.app.Service;

import app.motiondata.notification.MotionDataServiceComponent;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseMotionDataService extends Service implements GeneratedComponentManager {

    /**
     * Volatile, so a thread that skips the lock still sees a fully built manager.
     */
    private volatile ServiceComponentManager component;

    private final Object componentLock = new Object();

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    public final ServiceComponentManager getComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected ServiceComponentManager createComponent() {
        return new ServiceComponentManager(this);
    }

    // Members are injected only once, through the generated component.
    protected void inject() {
        if (!injected) {
            injected = true;
            ((MotionDataServiceComponent) generatedComponent())
                    .injectMotionDataCollectionService((MotionDataCollectionService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so fields are already set when a subclass's
        // onCreate continues after its own super call.
        inject();
        super.onCreate();
    }
}
