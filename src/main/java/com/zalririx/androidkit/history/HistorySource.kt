package com.zalririx.androidkit.history

/** The screen that opens the history; the promotions open it on its credit tab. */
enum class HistorySource { Promotions }
