/*
 * Immutable pair of doubles with value-based equality, hashing and a readable toString.
 */
package com.zalririx.sdk.internal;

public final class ComplexNumber {
    public final double real;
    public final double imag;

    public ComplexNumber(double real, double imag) {
        this.real = real;
        this.imag = imag;
    }

    @Override
    public int hashCode() {
        // Hash is 31 times the real part's hash plus the imaginary part's hash, wrapping on int
        // overflow.
        int n = Double.hashCode(this.real);
        return n * 31 + Double.hashCode(this.imag);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ComplexNumber)) {
            return false;
        }
        ComplexNumber complex = (ComplexNumber)object;
        // Double.compare makes NaN equal NaN and keeps 0.0 apart from -0.0, so Complex(0.0, 1.0)
        // is not equal to Complex(-0.0, 1.0).
        if (Double.compare(this.real, complex.real) != 0) {
            return false;
        }
        return Double.compare(this.imag, complex.imag) == 0;
    }

    @Override
    public String toString() {
        return "Complex(real=" + this.real + ", imag=" + this.imag + ")";
    }
}
