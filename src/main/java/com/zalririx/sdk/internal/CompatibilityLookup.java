/*
 * Enum serializer for CompatibilityRest, given every constant from values() plus the UNKNOWN
 * constant.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.adapters.json.CompatibilityRest;

public final class CompatibilityLookup extends EnumSerializer<CompatibilityRest> {
    public static final CompatibilityLookup INSTANCE = new CompatibilityLookup();

    public CompatibilityLookup() {
        super(CompatibilityRest.values(), CompatibilityRest.UNKNOWN);
    }
}
