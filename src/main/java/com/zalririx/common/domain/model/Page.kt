package com.zalririx.common.domain.model

/** The app's name for the SDK's page request. */
typealias Page = com.zalririx.sdk.api.domains.Page

/** The app's name for the SDK's page of results. */
typealias PagedContainer<T> = com.zalririx.sdk.api.domains.PagedContainer<T>
