/*
 * Immutable float measurement with a fixed parameter name. toString delegates to describe, so 1.0f
 * prints "PeakFreq0(value=1.0)".
 */
package com.zalririx.sdk.internal;

public final class PeakFreq0 implements MeasurementParameter {
    public final float value;

    public PeakFreq0(float value) {
        this.value = value;
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return "linacPeakFreq0";
    }

    @Override
    public String toString() {
        return PeakFreq0.describe((float)this.value);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    /**
     * Float.compare equality: NaN equals NaN, and 0.0f and -0.0f differ, keeping equals consistent
     * with Float.hashCode.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof PeakFreq0 && Float.compare(this.value, ((PeakFreq0)object).value) == 0;
    }

    public static String describe(float value) {
        return "PeakFreq0(value=" + value + ")";
    }
}
