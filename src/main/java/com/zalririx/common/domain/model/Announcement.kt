package com.zalririx.common.domain.model

// The first commit's Announcement, under the name that the first commit's callers import.
typealias Announcement = com.zalririx.androidkit.sdk.domain.Announcement
