package com.zalririx.sdk.internal

/**
 * Outcome of flushing all stored events of a tracker. FlushingWorker branches on the ordinal, so
 * the order of the constants is part of the contract.
 */
enum class FlushResult {
    SUCCESS_CLOSE_SENT,
    SUCCESS_CHECKOUT_SENT,
    SUCCESS,
    ERROR_TRACKER_CLOSED,
    ERROR,
    ALREADY_IN_USE,
}
