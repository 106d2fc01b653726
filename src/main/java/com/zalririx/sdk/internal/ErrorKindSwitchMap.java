/*
 * Fills, once when the class loads, an int table indexed by ErrorResponseInternal.Kind ordinal,
 * mapping five kinds to 1 through 5; any other kind keeps 0.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal;

// Maps ErrorResponseInternal.Kind ordinals to switch case numbers.
public abstract class ErrorKindSwitchMap {
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$adapters$https$model$ErrorResponseInternal$Kind;

    static {
        int[] mapping = new int[ErrorResponseInternal.Kind.values().length];
        // Each store has its own try, so a constant missing at run time raises NoSuchFieldError,
        // leaves its slot 0, and the later stores still run.
        try {
            mapping[ErrorResponseInternal.Kind.AUTH_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorResponseInternal.Kind.SERVER_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorResponseInternal.Kind.NETWORK_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorResponseInternal.Kind.NOT_FOUND_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ErrorResponseInternal.Kind.UNKNOWN_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zalririx$sdk$internal$adapters$https$model$ErrorResponseInternal$Kind = mapping;
    }
}
