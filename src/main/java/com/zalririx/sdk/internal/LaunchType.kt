package com.zalririx.sdk.internal

/** Why a tracker's processing starts: a fresh check-in, a stored tracker resumed, or one carried on after a flush. */
internal enum class LaunchType {
    CHECKED_IN,
    RESUMED,
    CONTINUED,
}
