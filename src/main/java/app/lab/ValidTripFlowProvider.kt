/*
 * Maps each valid-trip result to a Boolean: true only for a success holding a non-null value,
 * false for failures and null successes.
 */
package app.lab

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ValidTripFlowProvider(
    private val sdkRepository: JourneyStore,
) {
    fun getValidTripFlow(): Flow<Boolean> =
        sdkRepository
            .validTripResults()
            .map { result ->
                result.isSuccess && result.getOrNull() != null
            }
}
