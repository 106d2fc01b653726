package app.visibility

import com.zalririx.common.ui.model.Visibility

/** VISIBLE for true, GONE for false. */
fun Boolean.toVisibility(): Visibility = if (this) Visibility.VISIBLE else Visibility.GONE
