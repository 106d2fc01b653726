package app.data.callback

/**
 * The user's data for the easter egg: load() gives the kilometres travelled this year, store() the
 * user's language.
 */
interface DataSource {

    suspend fun load(): Result<Double>

    suspend fun store(): Result<String>
}
