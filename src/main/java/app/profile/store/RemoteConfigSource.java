/*
 * Declares suspending configuration operations: checks and updates keyed by a ConfigRequirement,
 * reads and writes of values and text by key, fetches of app, feature, legal, region and user
 * settings, clearing the cache, refresh and sync, and a date-of-birth settings update. Every
 * method ends with a Continuation and returns Object, following Kotlin's coroutine convention. The
 * returned Object is either the result or the coroutine suspension marker, so Java callers must
 * handle both.
 */
package app.profile.store;

import kotlin.coroutines.Continuation;

import com.zalririx.common.domain.model.ConfigRequirement;
import com.zalririx.common.model.DateOfBirthSettings;

public interface RemoteConfigSource {
  Object checkConfigRequirement(ConfigRequirement configRequirement, Continuation continuation);

  Object checkRequirementStatus(ConfigRequirement configRequirement, Continuation continuation);

  Object clearCachedConfig(Continuation continuation);

  Object fetchAllConfig(Continuation continuation);

  Object fetchAppSettings(Continuation continuation);

  Object fetchConfigValue(String key, Continuation continuation);

  Object fetchFeatureFlags(Continuation continuation);

  Object fetchLegalSettings(Continuation continuation);

  Object fetchRegionSettings(Continuation continuation);

  Object fetchRequirementStatus(ConfigRequirement configRequirement, Continuation continuation);

  Object fetchTextConfig(String key, Continuation continuation);

  Object fetchUserSettings(Continuation continuation);

  Object refreshConfig(Continuation continuation);

  Object syncConfig(Continuation continuation);

  Object updateConfigValue(String key, Continuation continuation);

  Object updateDateOfBirthSettings(DateOfBirthSettings dateOfBirthSettings, Continuation continuation);

  Object updateRequirementStatus(ConfigRequirement configRequirement, Continuation continuation);

  Object updateTextConfig(String key, Continuation continuation);
}
