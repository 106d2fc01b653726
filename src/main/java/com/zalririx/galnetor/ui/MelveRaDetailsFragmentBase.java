package com.zalririx.galnetor.ui;

import app.journey.MelveRaDetailsInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of {@link MelveRaDetailsFragment} that wraps its context in the component context and injects it on attach.
 */
public abstract class MelveRaDetailsFragmentBase extends Fragment implements mi.c_2 {
    /**
     * Built once, on the first attach or getContext call, and kept for the fragment's lifetime.
     */
    private ContextWrapper componentContext;
    private volatile ki.f_2 componentManager;
    private boolean disableGetContext;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The first attach always passes because no wrapper exists yet. A later attach passes only
        // if the stored wrapper resolves to the same activity.
        boolean sameActivity = true;
        if (contextWrapper != null && ki.f_2.d(contextWrapper) != activity) {
            sameActivity = false;
        }
        mi.d_2.c(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }

    MelveRaDetailsFragmentBase() {
    }

    private void initContext() {
        // Only the first call wraps a context. Later calls keep it even if the base context has
        // changed.
        if (this.componentContext == null) {
            this.componentContext = ki.f_2.b(super.getContext(), this);
            // Read from the same base context as the wrapper, and never updated afterwards.
            this.disableGetContext = gi.a_2.a(super.getContext());
        }
    }

    public final ki.f_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ki.f_2 createComponentManager() {
        return new ki.f_2(this);
    }

    protected void injectFragment() {
        if (!this.injected) {
            // Set before injecting, so a nested call cannot inject twice.
            this.injected = true;
            ((MelveRaDetailsInjector) k()).inject((MelveRaDetailsFragment) mi.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // While detached this returns null, unless disableGetContext was set. In that case the
        // wrapper stored at attach time is still returned.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ji.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object k() {
        return getComponentManager().k();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned so views inflated by this fragment get the component context.
        return onGetLayoutInflater.cloneInContext(ki.f_2.c(onGetLayoutInflater, this));
    }
}
