package com.zalririx.common.domain.model

// The first commit's Link, under the name that the first commit's callers import.
typealias Link = com.zalririx.androidkit.sdk.domain.Link
