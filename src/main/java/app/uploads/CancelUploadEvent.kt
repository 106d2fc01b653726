package app.uploads

/** Told while an upload runs: calling [cancelUpload] cancels it. */
class CancelUploadEvent(val cancelUpload: () -> Unit)
