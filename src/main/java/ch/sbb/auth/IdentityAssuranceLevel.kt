package ch.sbb.auth

/** The `ial` claim of an ID token: how far the user's identity was checked (unknown values read as null). */
enum class IdentityAssuranceLevel { IAL1, IAL2, IAL3 }
