package com.zalririx.androidkit.common.domain

/** How a list screen lays out its items: one a row, or in a grid. */
enum class LayoutType {
    LINEAR,
    GRID,
}
