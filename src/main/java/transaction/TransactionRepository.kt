/*
 * Turns the SDK's callback-based lookup of one transaction by id into a suspending call, bridged
 * with suspendCancellableCoroutine. An invoice transaction is mapped through the mapper; any other
 * result gives null. Each error callback logs and resumes with a failure whose ErrorResult carries
 * a display type for that kind of error.
 */
package transaction

import app.coroutine.DispatcherProvider
import app.errors.ConnectivityErrorDisplay
import app.errors.CredentialsErrorDisplay
import app.errors.GenericApiErrorDisplay
import app.errors2.ErrorResult
import app.zalririx.wrapper.ZalririxSdkHolder
import app.mapping.InvoiceTransactionMapper
import app.messages.ServerError2
import app.ui.resumeIfActive
import com.zalririx.sdk.api.domains.invoice.InvoiceTransaction
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.services.HistoricalDataProvider
import logging.Logger2
import datasource.TransactionDataSource
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.IOException

internal class TransactionRepository(
    private val sdkProxy: ZalririxSdkHolder,
    private val mapper: InvoiceTransactionMapper,
    private val dispatcherProvider: DispatcherProvider
) : TransactionDataSource {

    /**
     * Runs on the provider's dispatcher; runCatching turns any exception thrown during the fetch
     * into a failed Result instead of letting it reach the caller.
     */
    override suspend fun getTransaction(transactionId: String): Result<Any?> = withContext(dispatcherProvider.dispatcher()) {
        runCatching { fetchTransactionById(transactionId) }
    }

    private suspend fun fetchTransactionById(transactionId: String): Any? = suspendCancellableCoroutine {
        sdkProxy.historyProvider.getTransactionById(
            transactionId,
            object : HistoricalDataProvider.GetTransactionByIdDispatcher {
                override fun onResult(transaction: Transaction?) {
                    // The type check catches both null and any Transaction that isn't an
                    // InvoiceTransaction; both resume with a null value, not an error.
                    if(transaction !is InvoiceTransaction) {
                        Logger2.logError("Failed to get Transaction: Transaction is null")
                        it.resumeIfActive(Result.success(null))
                        // Returning here keeps the continuation from being resumed a second time
                        // below, and lets transaction be smart-cast for the mapper.
                        return
                    }
                    it.resumeIfActive(Result.success(mapper.toInvoiceTransaction(transaction)))
                }

                override fun onAuthError() {
                    Logger2.logError("Failed to get Transaction: AuthError")
                    it.resumeIfActive(Result.failure(ErrorResult(CredentialsErrorDisplay())))
                }

                // Network failures are reported as connectivity errors; the exception is logged
                // with its message, or with fallback text when the message is null.
                override fun onNetworkError(e: IOException) {
                    Logger2.logError(e,  e.message  ?: "Failed to get Transaction")
                    it.resumeIfActive(Result.failure(ErrorResult(ConnectivityErrorDisplay())))
                }

                override fun onServerError() {
                    Logger2.logError("Failed to get Transaction: ServerError")
                    it.resumeIfActive(Result.failure(ErrorResult(ServerError2())))
                }

                override fun onUnknownError(cause: Exception) {
                    Logger2.logError(cause,  cause.message  ?: "Failed to get Transaction")
                    it.resumeIfActive(Result.failure(ErrorResult(GenericApiErrorDisplay())))
                }
            })
    }
}
