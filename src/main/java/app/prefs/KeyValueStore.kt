package app.prefs

/**
 * Interface for storing key-value pairs. Each call suspends and gives its outcome as a Result.
 * (KeyValueStore.java is the same interface as Java sees it; this Kotlin form is the one built.)
 */
interface KeyValueStore {
    suspend fun getString(key: String, defaultValue: String? = null): Result<String?>

    suspend fun setString(key: String, value: String): Result<Unit>

    suspend fun getBoolean(key: String, default: Boolean = false): Result<Boolean>

    suspend fun setBoolean(key: String, value: Boolean): Result<Unit>

    suspend fun getInt(key: String, defaultValue: Int): Result<Int>

    suspend fun setInt(key: String, value: Int): Result<Unit>

    suspend fun remove(key: String): Result<Unit>
}
