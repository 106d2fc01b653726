package app.paging

import app.errors.ErrorDisplayModel

/** Where a paged list's load stands: loading, loaded, or failed with the error to show. */
sealed class LoadState(val status: Status) {
    enum class Status { RUNNING, SUCCESS, FAILED }

    object Loading : LoadState(Status.RUNNING)

    object Loaded : LoadState(Status.SUCCESS)

    class Error(val error: ErrorDisplayModel) : LoadState(Status.FAILED)
}
