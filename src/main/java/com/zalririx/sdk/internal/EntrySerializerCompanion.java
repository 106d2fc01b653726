/*
 * Companion whose serializer method hands back the shared EntrySerializer.INSTANCE.
 */
package com.zalririx.sdk.internal;

public final class EntrySerializerCompanion {

	public final Bk.e_2 serializer() {
		return EntrySerializer.INSTANCE;
	}
}
