package usecase

import app.coroutine.DispatcherProvider
import com.zalririx.deleteaccount.data.remote.DeleteAccountApiClient
import kotlinx.coroutines.withContext
import network.error.NetworkErrorMapper

/** Deletes the account; a refusal comes back as a failed result holding a NetworkException. */
class DeleteAccountUseCase(
    private val api: DeleteAccountApiClient,
    private val errorMapper: NetworkErrorMapper,
    private val dispatcherProvider: DispatcherProvider,
) {
    suspend fun execute(): Result<Unit> = withContext(dispatcherProvider.dispatcher()) {
        try {
            Result.success(api.deleteAccount())
        } catch (e: Exception) {
            errorMapper.toResult(e)
        }
    }
}
