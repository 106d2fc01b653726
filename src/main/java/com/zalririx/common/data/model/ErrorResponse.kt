package com.zalririx.common.data.model

/** The backend's error body: `{"errorCode": n, "message": ...}`. */
data class ErrorResponse(val errorCode: Int, val message: String?)
