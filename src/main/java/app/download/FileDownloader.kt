/*
 * Declares a suspending download from a URL into a given file.
 */
package app.download

import java.io.File
import kotlinx.coroutines.flow.Flow

interface FileDownloader {
    val dispatcher: Flow<Any?>

    suspend fun downloadToFile(url: String, file: File)

    fun cancelPendingUpload()
}
