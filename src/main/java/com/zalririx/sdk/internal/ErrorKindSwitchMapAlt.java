/*
 * Fills, at class load, an int table indexed by ErrorResponseInternal.Kind ordinal with numbers 1
 * through 8 in a different order from ErrorKindSwitchMap: AUTH_ERROR maps to 6 here but to 1
 * there, so the two tables are not interchangeable.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal;

// Maps ErrorResponseInternal.Kind ordinals to switch case numbers.
public abstract class ErrorKindSwitchMapAlt {
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$adapters$https$model$ErrorResponseInternal$Kind;

    static {
        // Sized by values() so every ordinal indexes in range; kinds left unassigned read 0.
        int[] mapping = new int[ErrorResponseInternal.Kind.values().length];
        // A NoSuchFieldError from a constant absent at run time is swallowed per store, leaving
        // only that slot 0.
        try {
            mapping[ErrorResponseInternal.Kind.SERVER_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorResponseInternal.Kind.NETWORK_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorResponseInternal.Kind.UNKNOWN_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorResponseInternal.Kind.BAD_REQUEST_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorResponseInternal.Kind.CONFLICT_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorResponseInternal.Kind.AUTH_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorResponseInternal.Kind.NOT_FOUND_ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorResponseInternal.Kind.WORKFLOW_ERROR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zalririx$sdk$internal$adapters$https$model$ErrorResponseInternal$Kind = mapping;
    }
}
