/*
 * Builds, once at class load, an int table indexed by PositionProviderStatus ordinal: FAILED 1,
 * DISABLED 2, NO_PERMISSION 3, SETTINGS_CHANGE_UNAVAILABLE 4, RESOLUTION_REQUIRED 5, ENABLED 6;
 * any constant not named keeps 0.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.PositionProviderStatus;

// Maps PositionProviderStatus ordinals to switch case numbers.
public abstract class PositionProviderStatusSwitchMap {
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$PositionProviderStatus;

    static {
        // Length comes from values(), so every ordinal is in range.
        int[] mapping = new int[PositionProviderStatus.values().length];
        // Each store has its own try, so one NoSuchFieldError only leaves that slot 0 and does not
        // stop the rest.
        try {
            mapping[PositionProviderStatus.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PositionProviderStatus.DISABLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PositionProviderStatus.NO_PERMISSION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PositionProviderStatus.RESOLUTION_REQUIRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PositionProviderStatus.ENABLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zalririx$sdk$internal$domains$PositionProviderStatus = mapping;
    }
}
