package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel;
import com.zalririx.sdk.internal.domains.events.PositionEvent;

/**
 * A position listener: the accuracy it needs and the positions it receives.
 */
public interface PositioningAccuracyProvider extends SdkComponent {
    PositioningAccuracyLevel accuracyLevel();

    void accept(PositionEvent event);
}
