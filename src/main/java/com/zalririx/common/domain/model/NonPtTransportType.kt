package com.zalririx.common.domain.model

/**
 * Transport modes that are not public transport.
 */
enum class NonPtTransportType {
    /**
     * Reordering changes each ordinal; renaming changes what valueOf accepts.
     */
    PEDESTRIAN, CAR, UNKNOWN
}
