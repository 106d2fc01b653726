/*
 * Immutable float measurement with a fixed parameter name. toString delegates to describe, so 3.0f
 * prints as "CrestFactor(value=3.0)".
 */
package com.zalririx.sdk.internal;

public final class CrestFactor implements MeasurementParameter {
    public final float value;

    public CrestFactor(float value) {
        this.value = value;
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return "linacCrestFactor";
    }

    @Override
    public String toString() {
        return CrestFactor.describe((float)this.value);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    /**
     * Float.compare treats NaN as equal to itself and -0.0f as different from 0.0f, which keeps
     * equals in step with hashCode.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof CrestFactor && Float.compare(this.value, ((CrestFactor)object).value) == 0;
    }

    public static String describe(float value) {
        return "CrestFactor(value=" + value + ")";
    }
}
