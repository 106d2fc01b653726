/*
 * Immutable float measurement with a fixed parameter name. toString uses describe, so 0.5f becomes
 * "Mean(value=0.5)".
 */
package com.zalririx.sdk.internal;

public final class Mean implements MeasurementParameter {
    public final float value;

    public Mean(float value) {
        this.value = value;
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return "linacMean";
    }

    @Override
    public String toString() {
        return Mean.describe((float)this.value);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    /**
     * Float.compare equality: NaN matches NaN, and 0.0f does not match -0.0f, in line with
     * Float.hashCode.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof Mean && Float.compare(this.value, ((Mean)object).value) == 0;
    }

    public static String describe(float value) {
        return "Mean(value=" + value + ")";
    }
}
