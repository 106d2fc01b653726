package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel;

/**
 * Adds one accessor to SdkComponent and nothing else.
 */
public interface PositioningAccuracyProvider extends SdkComponent {
    PositioningAccuracyLevel accuracyLevel();
}
