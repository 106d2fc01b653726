package ch.sbb.auth

import android.util.Base64
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import org.slf4j.LoggerFactory
import com.google.gson.annotations.SerializedName
import java.io.UnsupportedEncodingException
import java.util.Date

/**
 * The OpenID Connect ID token.
 */
class IdToken internal constructor(
    /**
     * Identifier for the end-user.
     */
    @SerializedName("sub")
    val subject: String? = null,

    /**
     * Audience the id_token was issued for.
     *
     *
     * Either a single string or a list of strings representing Audiences.
     */
    @SerializedName("aud")
    val audience: Audience = Audience(emptyList()),

    /**
     * The time when the user authenticated as a unix timestamp.
     */
    @SerializedName("auth_time")
    val authTime: Long? = null,

    /**
     * The issuer of the id_token.
     */
    @SerializedName("iss")
    val issuer: String? = null,

    /**
     * Expiration time of the token as a unix timestamp.
     */
    @SerializedName("exp")
    val expiration: Long? = null,

    /**
     * The time when the token was issued as a unix timestamp.
     */
    @SerializedName("iat")
    val issuedAt: Long? = null,

    /**
     * Value of the `sn` claim.
     */
    @SerializedName("sn")
    val serialNumber: String? = null,

    /**
     * The first name of the user.
     */
    @SerializedName("givenname")
    val givenName: String? = null,

    /**
     * The email that the user has authenticated, null if there is none.
     */
    @SerializedName("authenEmail")
    val authenticatedEmail: String? = null,

    /**
     * The user's birthdate, if provided.
     */
    @SerializedName("birthdate")
    val birthDate: Date? = null,

    /**
     * Authorized party under which the id_token was issued.
     */
    @SerializedName("azp")
    val authorizedParty: String? = null,

    /**
     * The Identity Assurance Level (IAL) classifies how trustworthy the user identity information is
     */
    @SerializedName("ial")
    val identityAssuranceLevel: IdentityAssuranceLevel? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdToken) return false

        if (subject != other.subject) return false
        if (audience != other.audience) return false
        if (authTime != other.authTime) return false
        if (issuer != other.issuer) return false
        if (expiration != other.expiration) return false
        if (issuedAt != other.issuedAt) return false
        if (serialNumber != other.serialNumber) return false
        if (givenName != other.givenName) return false
        if (authenticatedEmail != other.authenticatedEmail) return false
        if (birthDate != other.birthDate) return false
        if (authorizedParty != other.authorizedParty) return false
        if (identityAssuranceLevel != other.identityAssuranceLevel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = subject?.hashCode() ?: 0
        result = 31 * result + audience.hashCode()
        result = 31 * result + (authTime?.hashCode() ?: 0)
        result = 31 * result + (issuer?.hashCode() ?: 0)
        result = 31 * result + (expiration?.hashCode() ?: 0)
        result = 31 * result + (issuedAt?.hashCode() ?: 0)
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        result = 31 * result + (givenName?.hashCode() ?: 0)
        result = 31 * result + (authenticatedEmail?.hashCode() ?: 0)
        result = 31 * result + (birthDate?.hashCode() ?: 0)
        result = 31 * result + (authorizedParty?.hashCode() ?: 0)
        result = 31 * result + (identityAssuranceLevel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "" +
                "$subject" +
                "$audience," +
                " authTime=$authTime" +
                "$issuer," +
                " exp=$expiration" +
                "$issuedAt" +
                "$serialNumber, " +
                "givenname=$givenName, " +
                "authenEmail=$authenticatedEmail, " +
                "birthdate=$birthDate" +
                "$authorizedParty, " +
                "identityAssuranceLevel=$identityAssuranceLevel)"
    }

    companion object {
        private val gson = GsonBuilder()
            .registerTypeAdapter(Audience::class.java, ArrayStringDeserializer())
            .setDateFormat("yyyy-MM-dd")
            .create()
        private val logger = LoggerFactory.getLogger(IdToken::class.java)

        /**
         * Decodes the base64 string representation of an ID token to the UTF-8 result.
         */
        private fun decodeBase64(base64Value: String): String {
            val value = Base64.decode(base64Value, Base64.URL_SAFE)
            return try {
                value?.let { String(it, Charsets.UTF_8) } ?: ""
            } catch (e: UnsupportedEncodingException) {
                ""
            }
        }

        /**
         * Decodes the JWT header to a JSON string.
         */
        internal fun decodeHeader(idTokenString: String?): String {
            return idTokenString?.takeIf(String::isNotEmpty)?.let {
                val base64Header: String = it.split('.')[0]
                decodeBase64(base64Header)
            } ?: ""
        }

        /**
         * Decodes the JWT's payload to a JSON string.
         */
        internal fun decodePayload(idTokenString: String?): String {
            return idTokenString?.takeIf(String::isNotEmpty)?.let {
                val base64Payload: String = it.split('.')[1]
                decodeBase64(base64Payload)
            } ?: ""
        }

        /**
         * Parses a JWT to an object instance of the id_token based on the passed JWT string.
         */
        fun parsePayload(idTokenString: String?): IdToken? {
            val payload = decodePayload(idTokenString)
            return if (payload.isNotEmpty()) {
                try {
                    gson.fromJson(payload, IdToken::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } else {
                null
            }
        }

        fun parseHeader(idTokenString: String?): JwtHeader? {
            val headerJson = decodeHeader(idTokenString)
            return if (headerJson.isNotEmpty()) {
                try {
                    gson.fromJson(headerJson, JwtHeader::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } else {
                null
            }
        }

        private fun validateAlgorithm(header: JwtHeader): Boolean {
            // The algorithm must be set and must not be "none".
            val result = header.alg?.lowercase()?.let {
                it != "none"
            } ?: false
            return result
        }

        private fun validateAudience(idToken: IdToken, clientId: String): Boolean {
            // The audience must contain the client id and can also consist of other clients apart from the one performing the request. But in this case
            // the azp claim must be filled with the client id.
            var audienceIsValid = idToken.audience.values.contains(clientId)
            if (idToken.audience.values.size > 1) {
                audienceIsValid = idToken.authorizedParty == clientId
            }
            if (!audienceIsValid) {
                logger.warn("Audience validation failed")
            }
            return audienceIsValid
        }

        private fun validateExpiration(idToken: IdToken): Boolean {
            // The exp parameter must be set and lie in the future.
            val result = idToken.expiration?.let {
                it > System.currentTimeMillis() / 1000
            } ?: false
            if (!result) {
                logger.warn("Expiration validation failed")
            }
            return result
        }

        private fun validateIssuer(idToken: IdToken, issuer: String): Boolean {
            val result = idToken.issuer?.let {
                it == issuer
            } ?: false
            if (!result) {
                logger.warn("Issuer validation failed")
            }
            return result
        }

        /**
         * The token must name an algorithm other than "none", use the given issuer, contain the correct client id in the audience and be still valid.
         */
        fun validate(
            idToken: IdToken,
            header: JwtHeader,
            clientId: String,
            issuer: String
        ): Boolean {
            return validateAlgorithm(header) &&
                    validateIssuer(idToken, issuer) &&
                    validateAudience(idToken, clientId) &&
                    validateExpiration(idToken)
        }
    }
}
