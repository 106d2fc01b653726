/*
 * Class whose constructor takes a WorkManager instance and declares no body.
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager

internal class WorkManagerHolder(workManager: WorkManager)
