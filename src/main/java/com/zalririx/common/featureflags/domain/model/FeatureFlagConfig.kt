package com.zalririx.common.featureflags.domain.model

/** A feature flag as app.cyrorex.FeatureFlags declares it: its key, who it is released to, and a default (null in each). */
data class FeatureFlagConfig(
    val key: FeatureFlagUniqueKey,
    val audience: FeatureFlagAudience,
    val defaultValue: Boolean?,
)

/** The key that names a flag. */
class FeatureFlagUniqueKey private constructor(val value: String) {
    override fun equals(other: Any?) = other is FeatureFlagUniqueKey && other.value == value

    override fun hashCode() = value.hashCode()

    override fun toString() = value

    companion object {
        @JvmStatic
        fun of(value: String) = FeatureFlagUniqueKey(value)
    }
}

/** Who a flag is released to. */
enum class FeatureFlagAudience {
    /** Everyone, signed in or not. */
    AnonymousPhasedRelease,

    /** The users who joined a lab experiment. */
    SupervisedPhasedRelease,

    /** Nobody outside development. */
    Development,
}
