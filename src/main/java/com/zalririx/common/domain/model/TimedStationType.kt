package com.zalririx.common.domain.model

enum class TimedStationType {
    PT_START,
    INTERMEDIATE,
    PT_END,
}
