/*
 * Keeps a user's first name, last name, phone number and email address, plus one ConfigRequirement
 * per field, as strings in a KeyValueStore. Each method writes or reads a single key from the
 * companion object, so values pair up by key rather than by method name. Requirements are saved as
 * the enum constant's name and turned back into the enum with valueOf. Date-of-birth settings are
 * saved as Gson JSON. Every reader returns null when getString yields no value.
 */
package app.profile.prefs

import app.prefs.KeyValueStore
import app.profile.store.RemoteConfigSource
import com.zalririx.common.domain.model.ConfigRequirement
import com.zalririx.common.model.DateOfBirthSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber

class PersonalDataPreferences(
    private val preferencesRepository: KeyValueStore,
    private val gson: Gson
) : RemoteConfigSource {
    /**
     * Reads the last-name requirement that fetchRequirementStatus writes; valueOf throws
     * IllegalArgumentException if the stored text is not a ConfigRequirement constant name.
     */
    override suspend fun clearCachedConfig(): ConfigRequirement? {
        return preferencesRepository.getString(IS_LAST_NAME_REQUIRED).getOrNull()
            ?.let { requirement ->
                ConfigRequirement.valueOf(requirement)
            }
    }

    /**
     * Reads the first-name requirement stored by checkConfigRequirement.
     */
    override suspend fun fetchRegionSettings(): ConfigRequirement? {
        return preferencesRepository.getString(IS_FIRST_NAME_REQUIRED).getOrNull()
            ?.let { requirement ->
                ConfigRequirement.valueOf(
                    requirement
                )
            }
    }

    /**
     * Saves requirement.name, which is the exact form the readers pass back to valueOf.
     */
    override suspend fun checkConfigRequirement(requirement: ConfigRequirement) {
        preferencesRepository.setString(IS_FIRST_NAME_REQUIRED, requirement.name)
    }

    /**
     * Returns the last name saved by updateTextConfig.
     */
    override suspend fun refreshConfig(): String? {
        return preferencesRepository.getString(LAST_NAME).getOrNull()
    }

    override suspend fun updateTextConfig(lastName: String) {
        preferencesRepository.setString(LAST_NAME, lastName)
    }

    /**
     * Returns the first name saved by fetchTextConfig.
     */
    override suspend fun fetchUserSettings(): String? {
        return preferencesRepository.getString(FIRST_NAME).getOrNull()
    }

    /**
     * Writes the date-of-birth requirement, which fetchAppSettings reads back.
     */
    override suspend fun checkRequirementStatus(requirement: ConfigRequirement) {
        preferencesRepository.setString(IS_DATE_OF_BIRTH_REQUIRED, requirement.name)
    }

    /**
     * Returns the phone number saved by updateConfigValue.
     */
    override suspend fun syncConfig(): String? {
        return preferencesRepository.getString(PHONE_NUMBER).getOrNull()
    }

    override suspend fun updateConfigValue(phoneNumber: String) {
        preferencesRepository.setString(PHONE_NUMBER, phoneNumber)
    }

    override suspend fun fetchAppSettings(): ConfigRequirement? {
        return preferencesRepository.getString(IS_DATE_OF_BIRTH_REQUIRED).getOrNull()
            ?.let { requirement ->
                ConfigRequirement.valueOf(
                    requirement
                )
            }
    }

    override suspend fun fetchRequirementStatus(requirement: ConfigRequirement) {
        preferencesRepository.setString(IS_LAST_NAME_REQUIRED, requirement.name)
    }

    override suspend fun fetchTextConfig(firstName: String) {
        preferencesRepository.setString(FIRST_NAME, firstName)
    }

    /**
     * Writes the email requirement, which fetchLegalSettings reads back.
     */
    override suspend fun updateRequirementStatus(requirement: ConfigRequirement) {
        preferencesRepository.setString(IS_EMAIL_REQUIRED, requirement.name)
    }

    override suspend fun fetchLegalSettings(): ConfigRequirement? {
        return preferencesRepository.getString(IS_EMAIL_REQUIRED).getOrNull()
            ?.let { requirement ->
                ConfigRequirement.valueOf(requirement)
            }
    }

    /**
     * Returns the email address saved by fetchConfigValue.
     */
    override suspend fun fetchAllConfig(): String? {
        return preferencesRepository.getString(EMAIL_ADDRESS).getOrNull()
    }

    /**
     * Saves the settings as a JSON string under key_dob, and fetchFeatureFlags parses it back with
     * the same Gson instance.
     */
    override suspend fun updateDateOfBirthSettings(settings: DateOfBirthSettings) {
        preferencesRepository.setString(DATE_OF_BIRTH_SETTINGS, gson.toJson(settings))
    }

    override suspend fun fetchConfigValue(email: String) {
        preferencesRepository.setString(EMAIL_ADDRESS, email)
    }

    override suspend fun fetchFeatureFlags(): DateOfBirthSettings? {
        return preferencesRepository.getString(DATE_OF_BIRTH_SETTINGS).getOrNull()
            ?.let {
                // A stored value that fails with JsonSyntaxException while parsing is logged and read as null
                // instead of reaching the caller.
                try {
                    gson.fromJson(it, DateOfBirthSettings::class.java)
                } catch (ex: JsonSyntaxException) {
                    Timber.e(ex, "Unable to read DoB settings")
                    null
                }
            }
    }

    /**
     * These are the keys in the store, so renaming one leaves any value already saved under the
     * old key unreadable.
     */
    companion object {
        const val FIRST_NAME = "key_first_name"
        const val LAST_NAME = "key_last_name"
        const val PHONE_NUMBER = "key_phone_number"
        const val EMAIL_ADDRESS = "key_email_address"
        const val DATE_OF_BIRTH_SETTINGS = "key_dob"
        const val IS_DATE_OF_BIRTH_REQUIRED = "key_is_dob_required"
        const val IS_FIRST_NAME_REQUIRED = "key_is_first_name_required"
        const val IS_LAST_NAME_REQUIRED = "key_is_last_name_required"
        const val IS_EMAIL_REQUIRED = "key_is_email_required"
    }
}
