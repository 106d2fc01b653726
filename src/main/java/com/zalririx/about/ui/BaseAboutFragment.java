package com.zalririx.about.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import aboutdi.AboutFragmentInjector;
import ki.f_2;
import mi.c_2;

public abstract class BaseAboutFragment extends Fragment implements c_2 {
    private final Object componentLock = new Object();
    private volatile f_2 componentManager;
    private boolean injected = false;

    private ContextWrapper contextWrapper;

    private boolean disableContextFix;

    BaseAboutFragment() {
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            disableContextFix = gi.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object k() {
        return getComponentManager().k();
    }

    public final f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AboutFragmentInjector) k()).injectAboutFragment((AboutFragment) mi.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ji.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mi.d_2.c(
                contextWrapper == null || f_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }


    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableContextFix) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(f_2.c(localInflater, this));
    }
}
