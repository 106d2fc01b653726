/*
 * Connects a bottom-sheet dialog fragment to dependency injection. On attach it wraps the host
 * context once; inject() then casts the lazily built component to SheetBinder and binds the
 * concrete AnonymousCompanionsBottomSheet. getContext and onGetLayoutInflater return the wrapped
 * context instead of the raw one, so anything reached through them sees the fragment's component.
 * getContext calls initContext itself, so the wrapper exists before it is handed out.
 */
package com.zalririx.companions.anonymous.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.companions.SheetBinder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Anonymous Companions Base implementation.
 */
public abstract class AnonymousCompanionsBottomSheetBase extends
        BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * The cached base context (wrapped) for {@link #getContext()} to return, if not {@code null},
     * instead of the value obtained from the super class.
     */
    private ContextWrapper contextWrapper;
    /**
     * This caches whether the {@code getContext()} fix is disabled.
     */
    private boolean disableGetContextFix;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // A repeated attach is allowed only to the same activity the cached wrapper was made from;
        // a different activity fails with the message below.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be "
                        + "retained.");
        initContext();
        inject();
    }

    private void initContext() {
        // The wrapper and the flag are built on the first attach and then reused, so later
        // attaches to the same activity keep the same wrapper.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field publishes the manager to other threads, and
        // the lock makes sure only one manager is created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this Fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private boolean injected = false;

    protected void inject() {
        // Both onAttach overloads call inject(), so this flag limits binding to one run per
        // fragment instance.
        if (injected) {
            return;
        }
        injected = true;
        ((SheetBinder) generatedComponent()).bind(
                (AnonymousCompanionsBottomSheet) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // Stay null while detached, unless the getContext() fix is disabled
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // This point is reached while attached, or while detached when the fix is disabled;
        // initContext builds a wrapper only if none is cached yet.
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models of this fragment are created through Hilt's fragment factory, which receives
        // the superclass factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned over a context wrapper for this fragment, so views inflated with
        // it resolve the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
