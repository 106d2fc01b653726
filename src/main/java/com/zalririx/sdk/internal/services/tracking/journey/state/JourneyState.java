package com.zalririx.sdk.internal.services.tracking.journey.state;

import com.zalririx.sdk.internal.AbstractJourneyState;
import com.zalririx.sdk.internal.TrackingSession;
import com.zalririx.sdk.internal.JourneyStateMapper;

public abstract class JourneyState {
    public static final JourneyStateMapper Companion;

    public JourneyState() {
    }

    public static final JourneyState from(AbstractJourneyState state, TrackingSession context) {
        // getClass() only forces a null check on Companion, which the static block always sets;
        // the mapping itself goes through the static nextState.
        Companion.getClass();
        return JourneyStateMapper.nextState(state, context);
    }

    static {
        Companion = new JourneyStateMapper();
    }
}
