/*
 * Holds how one type usage is to be treated as an immutable value: usage kind, flexibility, raw
 * and annotation-parameter flags, visited type parameters and a default type. Every with method
 * builds a new instance through copy and leaves the receiver unchanged. Equality and hashing
 * ignore visitedTypeParameters, so instances that differ only in visited parameters compare equal.
 */
package app.types.attributes

import descriptors.TypeParameter

import types.SimpleType
import types.TypeAttributes
import types.TypeUsage

/**
 * The defaults are inflexible, not raw, not for an annotation parameter, and a null visited set
 * rather than an empty one. visitedTypeParameters and defaultType also go to the TypeAttributes
 * constructor.
 */
class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: TypeFlexibility = TypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<TypeParameter>? = null,
    override val defaultType: SimpleType? = null
) : TypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {

    /**
     * A null set starts as a one-element set, and otherwise plus returns a new set. For example,
     * null plus T gives {T}, and {T} plus U gives {T, U}.
     */
    override fun withVisitedTypeParameter(typeParameter: TypeParameter): JavaTypeAttributes =
        copy(
            visitedTypeParameters = visitedTypeParameters?.plus(typeParameter) ?: setOf(typeParameter)
        )

    fun copy(
        howThisTypeIsUsed: TypeUsage = this.howThisTypeIsUsed,
        flexibility: TypeFlexibility = this.flexibility,
        isRaw: Boolean = this.isRaw,
        isForAnnotationParameter: Boolean = this.isForAnnotationParameter,
        visitedTypeParameters: Set<TypeParameter>? = this.visitedTypeParameters,
        defaultType: SimpleType? = this.defaultType
    ) = JavaTypeAttributes(
        howThisTypeIsUsed = howThisTypeIsUsed,
        flexibility = flexibility,
        isRaw = isRaw,
        isForAnnotationParameter = isForAnnotationParameter,
        visitedTypeParameters = visitedTypeParameters,
        defaultType = defaultType
    )

    /**
     * howThisTypeIsUsed is compared by reference and the other fields by equals. Any field added
     * here must also be added to hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is JavaTypeAttributes &&
                other.defaultType == defaultType &&
                other.howThisTypeIsUsed === howThisTypeIsUsed &&
                other.flexibility == flexibility &&
                other.isRaw == isRaw &&
                other.isForAnnotationParameter == isForAnnotationParameter

    /**
     * Each step computes result + 31 * result + x, which is 32 * result + x, over the same fields
     * as equals. Equal instances share the same usage reference, so their hashes always match.
     */
    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + (if (isRaw) 1 else 0)
        result += 31 * result + (if (isForAnnotationParameter) 1 else 0)
        return result
    }

    /**
     * Unlike equals, the text includes visitedTypeParameters, so two equal instances can print
     * differently.
     */
    override fun toString(): String {
        return "JavaTypeAttributes(" +
                "howThisTypeIsUsed=$howThisTypeIsUsed, " +
                "flexibility=$flexibility, " +
                "isRaw=$isRaw, " +
                "isForAnnotationParameter=$isForAnnotationParameter, " +
                "visitedTypeParameters=$visitedTypeParameters, " +
                "defaultType=$defaultType" +
                ")"
    }

    /**
     * Each of these three changes a single field through copy and keeps all the others, including
     * the visited set.
     */
    fun withRaw(isRaw: Boolean): JavaTypeAttributes = copy(isRaw = isRaw)

    fun withFlexibility(flexibility: TypeFlexibility): JavaTypeAttributes = copy(flexibility = flexibility)

    fun withDefaultType(defaultType: SimpleType?): JavaTypeAttributes = copy(defaultType = defaultType)
}
