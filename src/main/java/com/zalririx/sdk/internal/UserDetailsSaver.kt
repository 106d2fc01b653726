/*
 * Saves one fixed UserDetailsImpl through UserRepository each time save runs.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.user.UserDetailsImpl

internal class UserDetailsSaver(
    private val userRepository: UserRepository,
    private val userDetails: UserDetailsImpl,
) {
    internal suspend fun save() =
        userRepository.putUserDetails(userDetails = userDetails)
}
