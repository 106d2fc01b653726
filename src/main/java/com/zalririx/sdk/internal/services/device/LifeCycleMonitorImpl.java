/*
 * Tracks whether the app is in the foreground from Android lifecycle callbacks and passes each
 * change on to registered listeners. ON_RESUME and ON_PAUSE set the foreground flag and build
 * ACTIVATED or PASSIVATED events, while publish lets callers inject events directly; both paths go
 * through notifyListeners, which stores the event as lastLifeCycleEvent after delivering it.
 * register replays that stored event to a newly added listener. The stored event is cleared when
 * the last listener leaves or when the monitor is attached to an inactive service.
 */
package com.zalririx.sdk.internal.services.device;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import lifecycle.LifeCycleEventListener;
import lifecycle.LifeCycleMonitor;

import com.zalririx.sdk.internal.domains.Log;
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent;

import timing.TimeSource;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import monitoring.DomainParcelable;
import monitoring.InstantParcelizer;

public class LifeCycleMonitorImpl implements LifeCycleMonitor, LifecycleObserver {
    public static final String TAG = LifeCycleMonitorImpl.class.getSimpleName();

    private final TimeSource timeSource;

    private final Logger logger;

    /**
     * Single calls on this set are atomic, but register and unregister still lock it around their
     * compound steps; as a set, it ignores a second registration of the same listener.
     */
    final Set<LifeCycleEventListener> listeners = Collections.synchronizedSet(new HashSet<>());
    /**
     * Null means nothing has been published since the last reset, and in that case register
     * replays nothing.
     */
    LifeCycleEvent lastLifeCycleEvent = null;
    /**
     * Stays false until the first ON_RESUME.
     */
    private boolean inForeground = false;

    public LifeCycleMonitorImpl(final TimeSource timeSource, final Logger logger) {
        this.timeSource = timeSource;
        this.logger = logger;
    }

    @Override
    public void attach(final DomainParcelable service) {
        service.addMonitor(this);

        // Attaching to an inactive service discards the stored event, so a later registrant is not
        // given an old state.
        if (!service.isActive()) {
            lastLifeCycleEvent = null;
        }
    }

    @Override
    public void unregister(final LifeCycleEventListener lifeCycleEventListener) {
        logger.log(Log.create(Log.Level.debug, TAG, "unregister() lifeCycleEventListener=" + lifeCycleEventListener.hashCode() + " containing " + listeners.size() + " elements"));

        synchronized (listeners) {
            // Unknown listeners return early, so the stored event is cleared only when a real
            // removal empties the set.
            if (listeners.isEmpty() || !listeners.contains(lifeCycleEventListener)) {
                return;
            }
            listeners.remove(lifeCycleEventListener);
            if (listeners.isEmpty()) {
                lastLifeCycleEvent = null;
            }
        }
    }

    @Override
    public boolean isInForeground() {
        return inForeground;
    }

    @Override
    public InstantParcelizer getType() {
        return InstantParcelizer.lifeCycle;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        logger.log(Log.create(Log.Level.debug, TAG, "ON_CREATE"));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        logger.log(Log.create(Log.Level.debug, TAG, "ON_PAUSE"));
        inForeground = false;
        notifyListeners(new LifeCycleEvent(LifeCycleEvent.LifeCycleState.PASSIVATED, timeSource.now()));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        logger.log(Log.create(Log.Level.debug, TAG, "ON_RESUME"));
        inForeground = true;
        android.util.Log.d(TAG, "onActivityResumed() lastLifeCycleEvent=" + (lastLifeCycleEvent != null ? lastLifeCycleEvent.getLifeCycleState() : "null") + " isInForeground=" + inForeground);
        notifyListeners(new LifeCycleEvent(LifeCycleEvent.LifeCycleState.ACTIVATED, timeSource.now()));
    }


    @Override
    public void register(final LifeCycleEventListener lifeCycleEventListener) {
        synchronized (listeners) {
            logger.log(Log.create(Log.Level.debug, TAG, "register() lifeCycleEventListener=" + lifeCycleEventListener.hashCode() + " lastLifeCycleEvent=" + (lastLifeCycleEvent != null ? lastLifeCycleEvent.getLifeCycleState() : "null") + " lifeCycleEventListeners.size()=" + listeners.size()));
            // A newly added listener immediately receives the last known event
            if (listeners.add(lifeCycleEventListener)) {
                // With nothing stored yet, the listener only joins the set. Any replay runs while
                // the set is locked.
                if (lastLifeCycleEvent != null) {
                    lifeCycleEventListener.onLifeCycleEvent(lastLifeCycleEvent);
                }
            }
        }
    }

    private void notifyListeners(final LifeCycleEvent newLifeCycleEvent) {

        // new ArrayList copies through the set's synchronized toArray, so listeners can register
        // or unregister inside their callback without the loop iterating a changing set.
        final List<LifeCycleEventListener> listenersCopy = new ArrayList<>(listeners);

        logger.log(Log.create(Log.Level.debug, TAG, "notifyListeners() will notify " + listenersCopy.size() + " listeners"));
        for (LifeCycleEventListener listener : listenersCopy) {
            listener.onLifeCycleEvent(newLifeCycleEvent);
        }
        logger.log(Log.create(Log.Level.debug, TAG, "notifyListeners() will set lastLifeCycleEvent with event=" + newLifeCycleEvent.getLifeCycleState()));
        // Stored only after every listener has run, so a listener registered during this delivery
        // is replayed the previous event, not this one.
        lastLifeCycleEvent = newLifeCycleEvent;
    }


    @Override
    public void publish(final LifeCycleEvent.LifeCycleState lifeCycleState) {
        // Stamps the state with the time source's current time; unlike the lifecycle callbacks,
        // publishing never changes inForeground.
        final LifeCycleEvent lifeCycleEvent = new LifeCycleEvent(lifeCycleState, timeSource.now());
        publish(lifeCycleEvent);
    }

    @Override
    public void publish(final LifeCycleEvent lifeCycleEvent) {

        // Goes through the same delivery path as the callbacks, so published events also become
        // the event replayed to later registrants.
        notifyListeners(lifeCycleEvent);
    }
}
