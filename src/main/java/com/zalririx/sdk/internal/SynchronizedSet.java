/*
 * Guards reads of a public LinkedHashSet's emptiness and size by locking on the set itself.
 */
package com.zalririx.sdk.internal;

import java.util.LinkedHashSet;

public final class SynchronizedSet {
	public final LinkedHashSet items = new LinkedHashSet();

	public final boolean isEmpty() {
		synchronized ((LinkedHashSet)this.items) {
			return this.items.isEmpty();
		}
	}

	public final int size() {
		synchronized ((LinkedHashSet)this.items) {
			return this.items.size();
		}
	}
}
