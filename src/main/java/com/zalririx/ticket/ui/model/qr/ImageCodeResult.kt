package com.zalririx.ticket.ui.model.qr

import android.graphics.Bitmap

/** A ticket code image: still being drawn, drawn, or not drawable from the token's content. */
sealed class ImageCodeResult {
    object Loading : ImageCodeResult()

    data class Success(val bitmap: Bitmap) : ImageCodeResult()

    object Error : ImageCodeResult()
}
