/*
 * Passes every ClockSource constant plus UNKNOWN to the EnumSerializer base; INSTANCE is a shared
 * ready-made copy.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.ClockSource;

public final class ClockSourceSerializer extends EnumSerializer<ClockSource> {

    public static final ClockSourceSerializer INSTANCE = new ClockSourceSerializer();

    public ClockSourceSerializer() {
        super(ClockSource.values(), ClockSource.UNKNOWN);
    }
}
