package com.zalririx.companions.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.o_2;
import androidx.lifecycle.ViewModelProvider;

import companionslistinjection.CompanionsListFragmentComponent;

import ki.f_2;

import mi.d_2;
import mi.e_2;

public abstract class CompanionsListBaseFragment extends o_2 implements mi.c_2 {

    // Context wrapper returned by getContext() once the fragment is attached.
    private ContextWrapper contextWrapper;
    /**
     * Set together with contextWrapper; if true, getContext() keeps returning the wrapper after
     * the base context is gone.
     */
    private boolean needsContextFix;
    /**
     * Volatile so the double-checked lock in getComponentManager() never hands another thread a
     * partly built manager.
     */
    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject(); this flag lets only the first call inject.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is built only once, so a second attach to a different activity would keep
        // the old one; the check rejects that.
        ContextWrapper wrappedActivity = contextWrapper;
        d_2.c(
                wrappedActivity == null || f_2.d(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    CompanionsListBaseFragment() {}

    private void ensureContext() {
        // Built on first attach only; later calls keep the first wrapper and flag.
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            needsContextFix = gi.a_2.a(super.getContext());
        }
    }

    /**
     * Returns the component manager for this fragment, creating it on first use.
     */
    public final f_2 getComponentManager() {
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
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * Injects this fragment once through its generated component.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((CompanionsListFragmentComponent) k()).injectCompanionsListFragment((CompanionsListFragment) e_2.a(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned so views inflated here use the context from f_2.c, not the plain inflater
        // context.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public Context getContext() {
        // With no base context and no fix flag, returns null as an unattached fragment does.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ji.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object k() {
        return getComponentManager().k();
    }
}
