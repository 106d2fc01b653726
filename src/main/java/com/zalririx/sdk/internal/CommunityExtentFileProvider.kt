/*
 * Names a per-community cache file: the app's cache directory, the id's value and an "-extent"
 * suffix.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import java.io.File

internal class CommunityExtentFileProvider(
    private val context: Context,
) {

    val tag = CommunityExtentFileProvider::class.java.simpleName

    fun extentFileFor(id: CommunityId): File =
        File(context.cacheDir, "${id.value()}-extent")
}
