package app.auth.otp

import com.zalririx.androidkit.sdk.repositories.auth.otp.OneTimePasswordTemplate

/**
 * The sign-in by one-time password: [put] sends the code to a phone number, [fetch] signs in with
 * the code the user entered. (RemoteStore.java is the same interface as Java sees it; this Kotlin
 * form is the one built.)
 */
interface RemoteStore {
    suspend fun fetch(code: String)

    suspend fun put(phoneNumber: String, id: String): Result<OneTimePasswordTemplate>
}
