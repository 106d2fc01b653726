package usecase

import app.coroutine.DispatcherProvider
import com.zalririx.deleteaccount.data.remote.DeactivateAccountApiClient
import kotlinx.coroutines.withContext
import network.error.NetworkErrorMapper

/** Deactivates the account; a refusal comes back as a failed result holding a NetworkException. */
class DeactivateAccountUseCase(
    private val api: DeactivateAccountApiClient,
    private val errorMapper: NetworkErrorMapper,
    private val dispatcherProvider: DispatcherProvider,
) {
    suspend fun execute(): Result<Unit> = withContext(dispatcherProvider.dispatcher()) {
        try {
            Result.success(api.deactivateAccount())
        } catch (e: Exception) {
            errorMapper.toResult(e)
        }
    }
}
