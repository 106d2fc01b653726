/*
 * Serves as a DataSource by reading two user values from UserApiClient on the IO dispatcher, with
 * runCatchingCoroutine wrapping each in a Result.
 */
package app.user

import app.coroutine.DispatcherProvider
import app.data.callback.DataSource
import app.ui.runCatchingCoroutine
import com.zalririx.about.easteregg.data.remote.UserApiClient

class UserDataRepository(
	private val userApiClient: UserApiClient,
	private val dispatcherProvider: DispatcherProvider,
) : DataSource {
	/**
	 * Yields the travelled kilometres for this year from the user stats.
	 */
	override suspend fun load(): Result<Double> = runCatchingCoroutine(dispatcherProvider.ioDispatcher()) {
		userApiClient.getUserStats().travelledKmsThisYear
	}

	/**
	 * Fetches the user's language from the API.
	 */
	override suspend fun store(): Result<String> = runCatchingCoroutine(dispatcherProvider.ioDispatcher()) {
		userApiClient.getUserLanguage().language
	}
}
