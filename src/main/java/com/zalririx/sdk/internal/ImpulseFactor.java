/*
 * Immutable float measurement with a fixed parameter name. toString routes through describe,
 * giving for example "ImpulseFactor(value=1.5)" for 1.5f.
 */
package com.zalririx.sdk.internal;

public final class ImpulseFactor implements MeasurementParameter {
    public final float value;

    public ImpulseFactor(float value) {
        this.value = value;
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return "linacImpulseFactor";
    }

    @Override
    public String toString() {
        return ImpulseFactor.describe((float)this.value);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    /**
     * Float.compare makes NaN equal NaN and 0.0f unequal to -0.0f. This is consistent with the
     * bit-based Float.hashCode.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof ImpulseFactor && Float.compare(this.value, ((ImpulseFactor)object).value) == 0;
    }

    public static String describe(float value) {
        return "ImpulseFactor(value=" + value + ")";
    }
}
