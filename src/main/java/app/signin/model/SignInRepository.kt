package app.signin.model

/** The device's account sign-in: the user picks an account and the app gets its ID token and profile. */
interface SignInRepository {
    suspend fun signIn(): Result<GoogleSignInUserData>
}
