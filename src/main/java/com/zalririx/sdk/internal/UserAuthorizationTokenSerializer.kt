package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.UserAuthorizationToken

/**
 * Writes the token as its bare value string and rebuilds it with UserAuthorizationToken.create
 * when reading.
 */
internal object UserAuthorizationTokenSerializer : Bk.e_2<UserAuthorizationToken> {
    override val descriptor: Dk.f_2 = Dk.m_2.c("UserAuthorizationToken", Dk.e_2.i_2.a)

    override fun serialize(encoder: Ek.f_2, value: UserAuthorizationToken) =
        encoder.F(value.value())

    override fun deserialize(decoder: Ek.e_2): UserAuthorizationToken =
        UserAuthorizationToken.create(decoder.n())
}
