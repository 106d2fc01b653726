/*
 * Immutable float measurement with a fixed parameter name. toString delegates to describe, so 1.0f
 * prints "PeakFreq1(value=1.0)".
 */
package com.zalririx.sdk.internal;

public final class PeakFreq1 implements MeasurementParameter {
    public final float value;

    public PeakFreq1(float value) {
        this.value = value;
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return "linacPeakFreq1";
    }

    @Override
    public String toString() {
        return PeakFreq1.describe((float)this.value);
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
        return object instanceof PeakFreq1 && Float.compare(this.value, ((PeakFreq1)object).value) == 0;
    }

    public static String describe(float value) {
        return "PeakFreq1(value=" + value + ")";
    }
}
