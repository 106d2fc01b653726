/*
 * Companion whose serializer method returns the shared GenericSerializer.INSTANCE.
 */
package com.zalririx.sdk.internal;

public final class GenericSerializerCompanion {

	public final Bk.e_2 serializer() {
		return GenericSerializer.INSTANCE;
	}
}
