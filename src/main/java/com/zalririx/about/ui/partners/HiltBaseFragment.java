/*
 * Hooks a fragment into Hilt injection. On attach it wraps the host context once and injects the
 * fragment through a component supplied by a lazily created component manager. getContext and the
 * layout inflater hand out that wrapper, so lookups and inflated views resolve through the
 * fragment's component. View models get Hilt's factory layered over the default one.
 */
package com.zalririx.about.ui.partners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import injection.PartnersFragmentInjector;

/**
 * Hilt fragment
 */
public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Set on first attach from the fix-flag check; when true, getContext keeps returning the
     * wrapper after super.getContext() has become null.
     */
    private boolean hiltContextAvailable;

    /**
     * Made once from the first host context and never cleared, which is why a later attach to a
     * different activity fails the check in onAttach(Activity).
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully built manager;
     * componentLock guards only its creation.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    @Override
    public void onAttach(Context context) {
        // Fragment.onAttach(Context) calls onAttach(Activity) when the host is an activity, so
        // ensureContext and inject run twice; the null check and the injected flag make the second
        // run a no-op.
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper activityContext = componentContext;
        Preconditions.checkState(activityContext == null
                        || FragmentComponentManager.findActivity(activityContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContext();
        inject();
    }

    private void ensureContext() {
        if (componentContext == null) {
            // Reads super.getContext(), since the overridden getContext calls ensureContext and
            // would recurse.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Requires the component to implement PartnersFragmentInjector and this object to be a
            // PartnersFragment, else a ClassCastException is thrown during attach.
            PartnersFragmentInjector injector = (PartnersFragmentInjector) generatedComponent();
            injector.injectPartnersFragment((PartnersFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private boolean injected = false;

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get a context tied to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
