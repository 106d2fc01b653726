/*
 * Adds Hilt injection to AboutFragment: each onAttach builds, once, a ContextWrapper around the
 * host context and injects members once, and getContext and onGetLayoutInflater hand out that
 * wrapper so inflated views resolve through the fragment's component. The fragment component
 * manager is created lazily under a lock, and the view-model factory is the default one wrapped by
 * Hilt's fragment factory.
 */
package com.zalririx.about.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import aboutdi.AboutFragmentInjector;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseAboutFragment extends Fragment implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    private ContextWrapper contextWrapper;

    /**
     * Read from the host context together with the wrapper; when true, getContext keeps returning
     * the wrapper after the fragment has lost its host context.
     */
    private boolean disableContextFix;

    BaseAboutFragment() {
    }

    /**
     * Builds the wrapper only on the first call, so later attaches reuse it; onAttach(Activity)
     * checks that it still points at the same activity.
     */
    private void ensureContext() {
        if (this.contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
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
            ((AboutFragmentInjector) generatedComponent()).injectAboutFragment((AboutFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The injected flag makes the second inject a no-op when both onAttach overloads run.
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach or when the wrapper resolves to this same activity; reattaching
        // to a different activity fails.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }


    @Override
    public Context getContext() {
        // Without a host context this returns null unless the fix is disabled.
        if (super.getContext() == null && !disableContextFix) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater clone carries a wrapper around the inflater's context and this fragment.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
