/*
 * Supplies SharedPreferencesHolder with preferences fetched once, at construction, from
 * EncryptedPrefsProvider for the context.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.content.SharedPreferences

internal class PreferencesStore(
  context: Context
) : SharedPreferencesHolder {
  override val preferences: SharedPreferences = EncryptedPrefsProvider.getEncryptedPrefs(context)
}
