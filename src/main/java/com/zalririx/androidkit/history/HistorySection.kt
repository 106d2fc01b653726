package com.zalririx.androidkit.history

/** The history tab that [HistoryActivity] opens first. */
enum class HistorySection { Journey, Credit }
