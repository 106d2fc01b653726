/*
 * Models the kinds of traveler as a sealed interface whose five variants all carry an id, a list
 * of passes and a flag for extra checking. User and Human hold the same person data and hand-write
 * toString, equals and hashCode in the same way. Dog, Bike and OneTime are data classes whose
 * generated members use their constructor fields. Because the interface is sealed, a when over a
 * Traveler can cover every variant without an else branch.
 */
package com.zalririx.common.domain.model

sealed interface Traveler {
    val id: TravelerId
    val passes: List<PassInfo>
    val isAdditionalCheckRequired: Boolean

    /**
     * Plain class whose hand-written members give the results a data class would for these fields,
     * but it has no copy or componentN functions.
     */
    class User(
        override val id: TravelerId,
        override val passes: List<PassInfo>,
        override val isAdditionalCheckRequired: Boolean,
        val classLevel: UserClassLevel,
        val dateOfBirth: ISO8601Date?,
        val fareType: FareType,
        val fareTypeDisplayName: String,
        val firstName: String?,
        val lastName: String?,
    ) : Traveler {

        /**
         * Prints every field as name=value in constructor order, so names and birth date appear in
         * any string built from this object.
         */
        override fun toString(): String {
            return "User(" +
                    "id=$id, " +
                    "passes=$passes, " +
                    "isAdditionalCheckRequired=$isAdditionalCheckRequired, " +
                    "classLevel=$classLevel, " +
                    "dateOfBirth=$dateOfBirth, " +
                    "fareType=$fareType, " +
                    "fareTypeDisplayName=$fareTypeDisplayName, " +
                    "firstName=$firstName, " +
                    "lastName=$lastName" +
                    ")"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A Human with the same field values still fails here, because the type test comes
            // before any field is compared.
            if (other !is User) return false

            if (id != other.id) return false
            // List equality compares element by element in order, so the same passes in another
            // order make two users unequal.
            if (passes != other.passes) return false
            if (isAdditionalCheckRequired != other.isAdditionalCheckRequired) return false
            if (classLevel != other.classLevel) return false
            // Returns false when exactly one side is null; when both are null it falls through as
            // equal, and the next check compares only when both are set.
            if ((dateOfBirth == null) != (other.dateOfBirth == null)) return false
            if (dateOfBirth != null && dateOfBirth != other.dateOfBirth) return false
            if (fareType != other.fareType) return false
            if (fareTypeDisplayName != other.fareTypeDisplayName) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false

            return true
        }

        /**
         * Folds each field in the same order as equals with multiplier 31, so equal users give
         * equal hashes; for example, id hash 1 and passes hash 2 give 31 * 1 + 2 = 33 after two
         * steps.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + passes.hashCode()
            result = 31 * result + isAdditionalCheckRequired.hashCode()
            result = 31 * result + classLevel.hashCode()
            // A missing birth date adds 0, so this step only multiplies the running result by 31.
            result = 31 * result + if (dateOfBirth != null) dateOfBirth.hashCode() else 0
            result = 31 * result + fareType.hashCode()
            result = 31 * result + fareTypeDisplayName.hashCode()
            // Kotlin's hashCode on a nullable receiver gives 0 for null, so a missing first or
            // last name cannot throw here.
            result = 31 * result + firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            return result
        }
    }

    /**
     * Generated equals and hashCode use all four fields, a null petName included.
     */
    data class Dog(
        override val id: TravelerId,
        override val passes: List<PassInfo>,
        override val isAdditionalCheckRequired: Boolean,
        val petName: String?,
    ) : Traveler

    data class Bike(
        override val id: TravelerId,
        override val passes: List<PassInfo>,
        override val isAdditionalCheckRequired: Boolean,
    ) : Traveler

    data class OneTime(
        override val id: TravelerId,
        override val passes: List<PassInfo>,
        override val isAdditionalCheckRequired: Boolean,
        val externalType: OneTimeTravelerType
    ) : Traveler

    /**
     * Same fields and member logic as User, but equals checks for Human, so a Human and a User
     * with equal values are never equal.
     */
    class Human(
        override val id: TravelerId,
        override val passes: List<PassInfo>,
        override val isAdditionalCheckRequired: Boolean,
        val classLevel: UserClassLevel,
        val dateOfBirth: ISO8601Date?,
        val fareType: FareType,
        val fareTypeDisplayName: String,
        val firstName: String?,
        val lastName: String?,
    ): Traveler {

        override fun toString(): String {
            return "Human(" +
                    "id=$id, " +
                    "passes=$passes, " +
                    "isAdditionalCheckRequired=$isAdditionalCheckRequired, " +
                    "classLevel=$classLevel, " +
                    "dateOfBirth=$dateOfBirth, " +
                    "fareType=$fareType, " +
                    "fareTypeDisplayName=$fareTypeDisplayName, " +
                    "firstName=$firstName, " +
                    "lastName=$lastName" +
                    ")"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Human) return false

            if (id != other.id) return false
            if (passes != other.passes) return false
            if (isAdditionalCheckRequired != other.isAdditionalCheckRequired) return false
            if (classLevel != other.classLevel) return false
            if ((dateOfBirth == null) != (other.dateOfBirth == null)) return false
            if (dateOfBirth != null && dateOfBirth != other.dateOfBirth) return false
            if (fareType != other.fareType) return false
            if (fareTypeDisplayName != other.fareTypeDisplayName) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false

            return true
        }

        /**
         * Same field order and multiplier as User, so a Human and a User with equal fields share a
         * hash while staying unequal.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + passes.hashCode()
            result = 31 * result + isAdditionalCheckRequired.hashCode()
            result = 31 * result + classLevel.hashCode()
            result = 31 * result + if (dateOfBirth != null) dateOfBirth.hashCode() else 0
            result = 31 * result + fareType.hashCode()
            result = 31 * result + fareTypeDisplayName.hashCode()
            result = 31 * result + firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            return result
        }
    }
}
