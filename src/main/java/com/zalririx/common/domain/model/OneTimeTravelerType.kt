package com.zalririx.common.domain.model

/**
 * The kinds of one-time (anonymous) traveller; two values of the same kind are equal.
 */
sealed class OneTimeTravelerType {
    class Adult : OneTimeTravelerType()

    class Child : OneTimeTravelerType()

    class Bike : OneTimeTravelerType()

    class Dog : OneTimeTravelerType()

    /**
     * A kind this app does not know, named by the backend's [rawType].
     */
    data class Unknown(val rawType: String) : OneTimeTravelerType()

    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()

    override fun toString(): String = this::class.java.simpleName
}
