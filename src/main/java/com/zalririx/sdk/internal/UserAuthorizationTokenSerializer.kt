/*
 * Serializes UserAuthorizationToken as a bare string. It writes value() and reads the token back
 * through UserAuthorizationToken.create.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UserAuthorizationTokenSerializer : KSerializer<UserAuthorizationToken> {
    /**
     * The STRING primitive kind lets formats such as JSON write the token as a plain string rather
     * than as an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("UserAuthorizationToken", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: UserAuthorizationToken) =
        encoder.encodeString(value.value())

    /**
     * Decoding goes through create, so any checks or failures in that factory apply to incoming
     * strings.
     */
    override fun deserialize(decoder: Decoder): UserAuthorizationToken =
        UserAuthorizationToken.create(decoder.decodeString())
}
