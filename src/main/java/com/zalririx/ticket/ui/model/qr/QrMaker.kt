/*
 * Renders a travel token into an ImageCodeResult on the dispatcher provider's io dispatcher. The
 * QR and Aztec functions share encode and differ only in the ZXing format. createImage decodes the
 * content instead of encoding it. Each failure the code catches is logged and returned as
 * ImageCodeResult.Error, so callers get a result rather than an exception.
 */
package com.zalririx.ticket.ui.model.qr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import app.coroutine.DispatcherProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import kotlinx.coroutines.withContext

/**
 * Draws a ticket's travel token off the main thread: QR and Aztec codes through ZXing, square and
 * as wide as the screen's shorter side; an image token's content is a Base64-encoded picture.
 */
class QrMaker(
    private val dispatcherProvider: DispatcherProvider,
    private val context: Context,
) {
    suspend fun createQrCode(content: String): ImageCodeResult = encode(content, BarcodeFormat.QR_CODE)

    suspend fun createAztecCode(content: String): ImageCodeResult = encode(content, BarcodeFormat.AZTEC)

    suspend fun createImage(content: String): ImageCodeResult = withContext(dispatcherProvider.io) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and the catch
            // turns it into Error. Valid Base64 that is not a known image makes decodeByteArray
            // return null, which also ends as Error.
            val bytes = Base64.decode(content, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { ImageCodeResult.Success(it) } ?: ImageCodeResult.Error
        } catch (e: IllegalArgumentException) {
            timber.log.Timber.e(e, "Travel token image not decodable")
            ImageCodeResult.Error
        }
    }

    private suspend fun encode(content: String, format: BarcodeFormat): ImageCodeResult = withContext(dispatcherProvider.io) {
        val metrics = context.resources.displayMetrics
        // The side is the shorter screen dimension, but at least 256 pixels. A 1080×2400 screen
        // gives 1080, while a screen whose shorter side is 200 gives 256.
        val size = minOf(metrics.widthPixels, metrics.heightPixels).coerceAtLeast(MIN_SIZE)
        try {
            val matrix = MultiFormatWriter().encode(content, format, size, size)
            // The matrix is read row by row: index i maps to column i % width and row i / width.
            // For a width of 300, i = 301 is column 1 of row 1. Set modules become black pixels
            // and the rest become white.
            val pixels = IntArray(matrix.width * matrix.height) { i ->
                if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
            }
            ImageCodeResult.Success(Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888))
        } catch (e: WriterException) {
            timber.log.Timber.e(e, "Travel token not encodable as $format")
            ImageCodeResult.Error
        } catch (e: IllegalArgumentException) {
            timber.log.Timber.e(e, "Travel token not encodable as $format")
            ImageCodeResult.Error
        }
    }

    private companion object {
        const val MIN_SIZE = 256
    }
}
