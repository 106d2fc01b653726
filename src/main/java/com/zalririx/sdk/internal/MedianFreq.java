/*
 * Immutable float measurement with a fixed parameter name. toString delegates to describe, so 2.0f
 * becomes "MedianFreq(value=2.0)".
 */
package com.zalririx.sdk.internal;

public final class MedianFreq implements MeasurementParameter {
    public final float value;

    public MedianFreq(float value) {
        this.value = value;
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return "linacMedianFreq";
    }

    @Override
    public String toString() {
        return MedianFreq.describe((float)this.value);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    /**
     * Float.compare equality makes NaN equal NaN and 0.0f unequal to -0.0f, matching
     * Float.hashCode.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof MedianFreq && Float.compare(this.value, ((MedianFreq)object).value) == 0;
    }

    public static String describe(float value) {
        return "MedianFreq(value=" + value + ")";
    }
}
