/*
 * Holds the JWT header fields kid, typ and alg, bound by Gson to those JSON names; each defaults
 * to null.
 */
package ch.sbb.auth

import com.google.gson.annotations.SerializedName

data class JwtHeader(
    @SerializedName("kid") val kid: String? = null,
    @SerializedName("typ") val typ: String? = null,
    @SerializedName("alg") val alg: String? = null,
) {
    override fun toString(): String {
        return "JWTHeader(kid=$kid, typ=$typ, alg=$alg)"
    }
}
