package com.zalririx.pass.ui.model

/** How a pass line is shown: plainly, or as an error (red, with a warning icon). */
enum class PassDisplayType { NORMAL, ERROR }
