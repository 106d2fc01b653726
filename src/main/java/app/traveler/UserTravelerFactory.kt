/*
 * Creates the USER traveler from stored user details, with the first and last name as the full
 * name and the given card text as the fare display name. A repository failure is passed through as
 * a failed Result.
 */
package app.traveler

import com.zalririx.common.domain.model.TravelerDetails
import com.zalririx.common.domain.model.TravelerType
import repository.UserDetailsRepository

class UserTravelerFactory(
    private val userDetailsRepository: UserDetailsRepository
) {

    private suspend fun loadUserFullName(): Result<String> {
        // Example: first name Ada and last name Lee give "Ada Lee".
        return userDetailsRepository.getUserDetails().map { "${it.firstName} ${it.lastName}"  }
    }

    suspend fun createUserTraveler(userCard: String): Result<TravelerDetails> {
        return loadUserFullName().map { fullName ->
            TravelerDetails(
                fullName = fullName,
                fareDisplayName = userCard,
                travelerType = TravelerType.USER
            )
        }
    }
}
