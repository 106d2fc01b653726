/*
 * Uploads a local file as a zip body to an address that the API client fetches for the given url,
 * working on the IO dispatcher. Each call cancels any earlier job, then launches a new one and
 * keeps it in uploadJob. The dispatcher flow emits a CancelUploadEvent that carries
 * cancelPendingUpload when work starts, and null when it ends, whether it succeeded, failed or was
 * cancelled.
 */
package app.motiondata2

import app.coroutine.DispatcherProvider
import app.download.FileDownloader
import app.uploads.CancelUploadEvent
import com.zalririx.motiondata.data.remote.MotionDataApiClient
import com.zalririx.motiondata.data.remote.MotionDataUploadClient
import timber.log.Timber
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class MotionDataUploader(
    private val dispatcherProvider: DispatcherProvider,
    private val apiClient: MotionDataApiClient,
    private val uploadClient: MotionDataUploadClient,
) : FileDownloader {

    /**
     * Holds the latest job and is never cleared, so cancelling a job that has finished has no
     * effect.
     */
    private var uploadJob: Job? = null

    /**
     * With no replay or buffer, emit suspends until every collector takes the event, and events
     * emitted while nobody collects are lost.
     */
    private val mutableEvents = MutableSharedFlow<Any?>()
    override val dispatcher: Flow<Any?> = mutableEvents

    override suspend fun downloadToFile(url: String, file: File) {
        // withContext waits for its launched child, so the caller suspends until the upload ends.
        withContext(dispatcherProvider.io) {
            cancelPendingUpload()
            uploadJob = launch {
                try {
                    // Let this upload be cancelable by other requests
                    mutableEvents.emit(CancelUploadEvent(::cancelPendingUpload))

                    val uploadUrl = apiClient.fetchUploadUrl(url).url
                    Timber.i("MotionData: Uploading to $uploadUrl")

                    val requestBody = buildRequestBody(file)
                    uploadClient.uploadMotionData(uploadUrl, requestBody)
                    Timber.d("MotionData: uploaded to S3")
                } catch (e: Throwable) {
                    Timber.e(e, "MotionData: could not upload to S3")
                } finally {
                    // Notify listeners that the upload has finished
                    mutableEvents.emit(null)
                }
            }
        }
    }

    override fun cancelPendingUpload() {
        uploadJob?.let {
            Timber.i("MotionData: cancel existing job")
            it.cancel(CancellationException())
        }
    }

    internal fun buildRequestBody(file: File): RequestBody {
        return file.asRequestBody("application/zip".toMediaType())
    }

    companion object
}
