/*
 * Immutable float measurement tagged with a fixed parameter name. toString goes through the static
 * describe, so a value of 2.5f prints as "ClearanceFactor(value=2.5)".
 */
package com.zalririx.sdk.internal;

public final class ClearanceFactor implements MeasurementParameter {
    public final float value;

    public ClearanceFactor(float value) {
        this.value = value;
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return "linacClearanceFactor";
    }

    @Override
    public String toString() {
        return ClearanceFactor.describe((float)this.value);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    /**
     * Equality uses Float.compare, so NaN equals NaN while 0.0f and -0.0f differ. This matches the
     * bit-based Float.hashCode.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof ClearanceFactor && Float.compare(this.value, ((ClearanceFactor)object).value) == 0;
    }

    public static String describe(float value) {
        return "ClearanceFactor(value=" + value + ")";
    }
}
