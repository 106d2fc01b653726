/*
 * Casts both arguments to Fi.N_2 and returns Ii.a_2.e of their d() values taken as Doubles; other
 * argument types throw ClassCastException.
 */
package com.zalririx.sdk.internal;

import java.util.Comparator;

public final class DoubleValueComparator implements Comparator {
	@Override public final int compare(Object o1, Object o2) {
		return Ii.a_2.e((Double) ((Fi.N_2) o1).d(), (Double) ((Fi.N_2) o2).d());
	}
}
