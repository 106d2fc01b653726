/*
 * Passes the data source's load() result through unchanged, failures included.
 */
package app.data.callback

class UserDataLoader(private val userRepository: DataSource) {
    suspend fun fetchUserData(): Result<Double> = userRepository.load()
}
