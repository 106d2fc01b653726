/*
 * Suspending callback that hands each date navigation event to the fragment's onDateNavigation,
 * used as the collectLatest action.
 */
package com.zalririx.androidkit.settings.account

import app.features.DateNavigation

internal class EventCollector(private val fragment: AccountSettingsFragment) :
  suspend (DateNavigation) -> Unit {
  suspend fun collectEvent(item: DateNavigation) = fragment.onDateNavigation(item)

  override suspend fun invoke(value: DateNavigation) = collectEvent(value)
}
