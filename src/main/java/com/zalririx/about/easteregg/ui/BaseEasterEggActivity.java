package com.zalririx.about.easteregg.ui;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalririx.common.BaseActivity;

import eastereggdi.EasterEggActivityInjector;
import mi.b_2;
import mi.c_2;
import mi.e_2;

public abstract class BaseEasterEggActivity extends BaseActivity implements c_2 {
    private final Object componentLock = new Object();

    private volatile ki.a_2 componentManager;

    private ki.g_2 componentHelper;

    private boolean injected = false;

    BaseEasterEggActivity() {
        registerContextListener();
    }

    private void initComponentHelper() {
        final Application application = this.getApplication();
        if (application instanceof b_2) {
            componentHelper = getComponentManager().b();
            if (componentHelper.b()) {
                componentHelper.c(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    // Members are injected as soon as the activity has a context.
    private void registerContextListener() {
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object k() {
        return getComponentManager().k();
    }

    public final ki.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ki.a_2 createComponentManager() {
        return new ki.a_2(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((EasterEggActivityInjector) k()).injectEasterEggActivity((EasterEggActivity) e_2.a(this));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentHelper();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ji.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentHelper != null) {
            componentHelper.a();
        }
    }
}
