/*
 * QR code outcomes: success, failure with its throwable, or permission denied.
 */
package app.qrcode

sealed class QrCodeResult {

	sealed class Outcome : QrCodeResult() {
		data object Success : Outcome()
		data class Failure(val throwable: Throwable) : Outcome()
		data object PermissionDenied : Outcome()
	}
}
