package com.zalririx.common.domain.model

data class Link(
    val label: String?,
    val url: String?,
)
