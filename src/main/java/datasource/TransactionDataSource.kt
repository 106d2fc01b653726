package datasource

/** Looks up one transaction by id; success holds the app's transaction, or null when it is none to show. */
interface TransactionDataSource {
    suspend fun getTransaction(transactionId: String): Result<Any?>
}
