/*
 * Keeps an ordered list of menu providers and fans each menu callback out to them, running the
 * invalidate callback whenever the list changes. A provider can be tied to a lifecycle through one
 * observer entry in a map; re-registering replaces that entry, and removing the provider drops it.
 * With a plain lifecycle the provider is added at once and removed on ON_DESTROY. With a state,
 * the provider is added on the event Event.h(state) and dropped from the list on Event.b(state),
 * and ON_DESTROY removes it fully.
 */
package app.menu3;

import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {

    private final Runnable invalidateCallback;

    /**
     * Copy-on-write, so each dispatch loop walks a snapshot, and a provider that removes itself
     * mid-callback does not disturb the loop. Duplicates are allowed: adding a provider twice
     * dispatches to it twice.
     */
    private final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList<>();

    /**
     * Maps each provider to at most one LifecycleObserverEntry; it is a plain HashMap with no
     * locking.
     */
    private final Map providerObservers = new HashMap<>();

    public MenuHostHelper(Runnable invalidateCallback) {
        this.invalidateCallback = invalidateCallback;
    }

    public void addMenuProvider(MenuProvider menuProvider) {
        menuProviders.add(menuProvider);
        invalidateCallback.run();
    }

    public void addMenuProviderWithLifecycle(final MenuProvider menuProvider,
                                             androidx.lifecycle.LifecycleOwner owner) {
        // The provider joins the list immediately; the lifecycle only governs its later removal.
        addMenuProvider(menuProvider);
        final androidx.lifecycle.Lifecycle lifecycle = owner.getLifecycle();
        // Any earlier entry for this provider is detached before the new one is stored, so a
        // provider never has two live observers.
        final app.menu3.MenuHostHelper.LifecycleObserverEntry entry = (app.menu3.MenuHostHelper.LifecycleObserverEntry) providerObservers
                .remove(menuProvider);
        if (entry != null) {
            entry.removeObserver();
        }
        providerObservers.put(menuProvider, new app.menu3.MenuHostHelper.LifecycleObserverEntry(lifecycle,
                (lifecycleOwner, event) -> {
                    handleLifecycleEvent(menuProvider, lifecycleOwner, event);
                }));
    }

    public void addMenuProviderWithState(final MenuProvider menuProvider,
                                         androidx.lifecycle.LifecycleOwner owner,
                                         final androidx.lifecycle.Lifecycle.State state) {
        // Unlike the method above, this does not add the provider now; it joins the list only when
        // the lifecycle delivers the event equal to Event.h(state).
        final androidx.lifecycle.Lifecycle lifecycle = owner.getLifecycle();
        final app.menu3.MenuHostHelper.LifecycleObserverEntry entry = (app.menu3.MenuHostHelper.LifecycleObserverEntry) providerObservers
                .remove(menuProvider);
        if (entry != null) {
            entry.removeObserver();
        }
        providerObservers.put(menuProvider, new app.menu3.MenuHostHelper.LifecycleObserverEntry(lifecycle,
                (lifecycleOwner, event) -> {
                    handleLifecycleStateEvent(state, menuProvider, lifecycleOwner, event);
                }));
    }

    private void handleLifecycleEvent(MenuProvider menuProvider, androidx.lifecycle.LifecycleOwner lifecycleOwner,
                                      androidx.lifecycle.Lifecycle.Event event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            removeMenuProvider(menuProvider);
        }
    }

    private void handleLifecycleStateEvent(androidx.lifecycle.Lifecycle.State state,
                                           MenuProvider menuProvider,
                                           androidx.lifecycle.LifecycleOwner lifecycleOwner,
                                           androidx.lifecycle.Lifecycle.Event event) {
        if (event == androidx.lifecycle.Lifecycle.Event.h(state)) {
            addMenuProvider(menuProvider);
        } else if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            removeMenuProvider(menuProvider);
        } else if (event == androidx.lifecycle.Lifecycle.Event.b(state)) {
            // Drops the provider from the list but keeps its map entry and observer, so a later
            // matching event can add it back; only ON_DESTROY removes both.
            menuProviders.remove(menuProvider);
            invalidateCallback.run();
        }
    }

    public void dispatchCreateMenu(android.view.Menu menu, MenuInflater inflater) {
        Iterator iterator = menuProviders.iterator();
        while (iterator.hasNext()) {
            MenuProvider provider = (MenuProvider) iterator.next();
            provider.onCreateMenu(menu, inflater);
        }
    }

    public void dispatchPrepareMenu(android.view.Menu menu) {
        Iterator iterator = menuProviders.iterator();
        while (iterator.hasNext()) {
            MenuProvider provider = (MenuProvider) iterator.next();
            provider.onPrepareMenu(menu);
        }
    }

    /**
     * The first provider that returns true stops the loop, so earlier providers take precedence.
     * The result is false when no provider handled the item, including when the list is empty.
     */
    public boolean dispatchMenuItemSelected(MenuItem item) {
        Iterator iterator = menuProviders.iterator();
        while (iterator.hasNext()) {
            MenuProvider provider = (MenuProvider) iterator.next();
            if (provider.onMenuItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    public void dispatchMenuClosed(android.view.Menu menu) {
        Iterator iterator = menuProviders.iterator();
        while (iterator.hasNext()) {
            MenuProvider provider = (MenuProvider) iterator.next();
            provider.onMenuClosed(menu);
        }
    }

    /**
     * Removes only the first occurrence from the list and detaches any observer. It then
     * invalidates even if the provider was never registered.
     */
    public void removeMenuProvider(MenuProvider menuProvider) {
        menuProviders.remove(menuProvider);

        final app.menu3.MenuHostHelper.LifecycleObserverEntry entry = (app.menu3.MenuHostHelper.LifecycleObserverEntry) providerObservers
                .remove(menuProvider);
        if (entry != null) {
            entry.removeObserver();
        }
        invalidateCallback.run();
    }

    /**
     * Holds a {@link androidx.lifecycle.Lifecycle} together with the observer
     * registered on it.
     */
    private static class LifecycleObserverEntry {
        final androidx.lifecycle.Lifecycle lifecycle;

        private androidx.lifecycle.LifecycleEventObserver observer;

        LifecycleObserverEntry(androidx.lifecycle.Lifecycle lifecycle,
                               androidx.lifecycle.LifecycleEventObserver observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            // Construction has a side effect, since the observer is handed to the lifecycle right
            // away; callers therefore detach any old entry before creating a new one.
            lifecycle.a(observer);
        }

        void removeObserver() {
            lifecycle.d(observer);
            observer = null;
        }
    }
}
