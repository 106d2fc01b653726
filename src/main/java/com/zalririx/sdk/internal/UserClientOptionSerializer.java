/*
 * Serializer for UserClientOptionRest, made by passing its companion serializer to
 * KSerializerBase. INSTANCE is a shared copy.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.UserClientOptionRest;

public final class UserClientOptionSerializer extends KSerializerBase<UserClientOptionRest> {
    public static final UserClientOptionSerializer INSTANCE = new UserClientOptionSerializer();

    public UserClientOptionSerializer() {
        super(UserClientOptionRest.Companion.serializer());
    }
}
