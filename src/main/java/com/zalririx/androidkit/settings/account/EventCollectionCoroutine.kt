/*
 * Forwards presenter navigation events to the fragment for as long as the calling coroutine runs.
 */
package com.zalririx.androidkit.settings.account

import app.features.AccountSettingsPresenter
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectPresenterEvents(
  fragment: AccountSettingsFragment,
  presenter: AccountSettingsPresenter,
) {
  // collectLatest cancels a still-running handler when a newer event arrives.
  presenter.navigationEvents().collectLatest(EventCollector(fragment))
}
