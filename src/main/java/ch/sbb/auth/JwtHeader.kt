package ch.sbb.auth

import qh.c_2

data class JwtHeader(
    @c_2("kid") val kid: String? = null,
    @c_2("typ") val typ: String? = null,
    @c_2("alg") val alg: String? = null,
) {
    /**
     * The output spells the type as JWTHeader.
     */
    override fun toString(): String {
        return "JWTHeader(kid=$kid, typ=$typ, alg=$alg)"
    }
}
