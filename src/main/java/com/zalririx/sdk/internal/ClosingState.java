/*
 * Journey state named CLOSING with value 17; release runs the base release, then clears pending
 * post-state operations and stops ticking.
 */
package com.zalririx.sdk.internal;

public final class ClosingState extends AbstractJourneyState {

    @Override
    final public void release() {
        super.release();
        this.getPostStateOperationsManager().clearPending();
        this.getPostStateOperationsManager().stopTicking();
    }

    @Override
	public final String getName() {
		return "CLOSING";
	}

	@Override
	public final int getValue() {
		return 17;
	}
}
