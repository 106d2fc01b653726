/*
 * Builds an int table indexed by Lifecycle.Event ordinal with ON_CREATE at 1, ON_RESUME at 2 and
 * ON_PAUSE at 3; every other event, such as ON_DESTROY, stays 0.
 */
package com.zalririx.sdk.internal;

import androidx.lifecycle.Lifecycle;

// Maps Lifecycle.Event ordinals to switch case numbers.
public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        // Per-store try blocks keep a missing constant from failing class initialization.
        try {
            mapping[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = mapping;
    }
}
