package app.types.attributes

import descriptors.TypeParameter

import types.TypeUsage

/**
 * Creates [JavaTypeAttributes] for this usage, marking [typeParameter] as visited when given.
 */
fun TypeUsage.toJavaTypeAttributes(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    typeParameter: TypeParameter? = null
) = JavaTypeAttributes(
    howThisTypeIsUsed = this,
    isRaw = isRaw,
    isForAnnotationParameter = isForAnnotationParameter,
    visitedTypeParameters = typeParameter?.let { setOf(it) }
)
