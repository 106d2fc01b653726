/*
 * Immutable float measurement with a fixed parameter name. toString delegates to describe, so 4.0f
 * gives "MeanFreq(value=4.0)".
 */
package com.zalririx.sdk.internal;

public final class MeanFreq implements MeasurementParameter {
    public final float value;

    public MeanFreq(float value) {
        this.value = value;
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return "linacMeanFreq";
    }

    @Override
    public String toString() {
        return MeanFreq.describe((float)this.value);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    /**
     * Equality goes through Float.compare, so NaN equals NaN and 0.0f differs from -0.0f,
     * consistent with hashCode.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof MeanFreq && Float.compare(this.value, ((MeanFreq)object).value) == 0;
    }

    public static String describe(float value) {
        return "MeanFreq(value=" + value + ")";
    }
}
