/*
 * Immutable float measurement with a fixed parameter name. toString delegates to describe, so 1.0f
 * prints "PeakFreq3(value=1.0)".
 */
package com.zalririx.sdk.internal;

public final class PeakFreq3 implements MeasurementParameter {
    public final float value;

    public PeakFreq3(float value) {
        this.value = value;
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return "linacPeakFreq3";
    }

    @Override
    public String toString() {
        return PeakFreq3.describe((float)this.value);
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
        return object instanceof PeakFreq3 && Float.compare(this.value, ((PeakFreq3)object).value) == 0;
    }

    public static String describe(float value) {
        return "PeakFreq3(value=" + value + ")";
    }
}
