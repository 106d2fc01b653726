/*
 * Request and response body for the user block flag, with optional source.
 */
package com.zalririx.common.data.port

import androidx.annotation.Keep

@Keep
data class BlockRest(val blocked: Boolean, val source: String? = null)
