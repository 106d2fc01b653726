/*
 * Kotlin data class for a VVV card, with its type fixed to VVV_CARD and tariffId always null.
 * number is the one non-null property. Data-class equality compares all eight constructor
 * properties, including the dominoNames list and userImageId.
 */
package com.zalririx.sdk.api.domains.pass.vvv

import com.zalririx.sdk.api.domains.ImageId
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.PassType
import com.zalririx.sdk.api.domains.user.ClassLevel

/** A VVV card, known by its number; the backend fills in the rest. */
data class VvvCardPass internal constructor(
    private val id: String?,
    private val number: String,
    private val classLevel: ClassLevel?,
    private val validFrom: Instant?,
    private val validTo: Instant?,
    private val issuedAt: Instant?,
    private val dominoNames: List<String>?,
    private val userImageId: ImageId?,
) : Pass() {
    override fun id() = id
    /**
     * Fixed to null whatever the card holds, so Pass.tariffId2 also returns null for every VVV
     * card.
     */
    override fun tariffId(): String? = null
    override fun type() = PassType.VVV_CARD
    override fun classLevel() = classLevel
    override fun validFrom() = validFrom
    override fun validTo() = validTo
    override fun issuedAt() = issuedAt
    fun number(): String = number
    fun dominoNames(): List<String>? = dominoNames
    fun userImageId(): ImageId? = userImageId
    override fun <R> accept(visitor: Visitor<R>): R = visitor.visit(this)

    companion object {
        @JvmStatic
        fun create(number: String) = ofInternal(null, number, null, null, null, null, null, null)

        @JvmStatic
        fun ofInternal(
            id: String?, number: String, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?, issuedAt: Instant?,
            dominoNames: List<String>?, userImageId: ImageId?,
        ) = VvvCardPass(id, number, classLevel, validFrom, validTo, issuedAt, dominoNames, userImageId)
    }
}
