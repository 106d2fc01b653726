/*
 * Logs a user into SwissPass through the supplied client, then reads the CKM number from the user
 * info. It saves a second-class SwissPass for the holder through PassSaver and logs the client
 * out. The error code from login is only logged, so success depends on the later user-info lookup.
 */
package app.passes

import logging.Logger2
import ch.sbb.auth.LoginApi as T_2
import ch.sbb.auth.ScopeSet as M_2
import com.zalririx.common.domain.model.CkmNumber
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.PassHolder
import com.zalririx.common.domain.model.TariffId
import com.zalririx.common.domain.model.UserClassLevel

/**
 * Logs into SwissPass with the given client, reads the user's CKM number from the user info and
 * saves a SwissPass for it. The client is logged out afterwards.
 */
class SwissPassAuthenticator(
    private val savePass: PassSaver,
) {
    /**
     * Returns a failure when the user info or its CKM number is missing. Otherwise it returns the
     * PassSaver result, which also notifies companion-pass updates for travel-companion holders.
     */
    private suspend fun addSwissPassWithUserInfo(
        authClient: T_2,
        holder: PassHolder
    ): Result<Pass> {
        val token = authClient.requestUserInfo()
        val userInfo = token.userInfo
        val ckmNumber = userInfo?.ckmNumber
        Logger2.debug("userInfo: $userInfo")
        Logger2.debug("userId: ${userInfo?.userID} tkid: ${userInfo?.tkid} ckmNumber: ${userInfo?.ckmNumber}")

        if (ckmNumber != null) {
            // Only the tariff, class level and CKM number are filled in; the null fields and the
            // empty list stay unset for the new pass.
            val swissPass = Pass.SwissPass(
                null,
                TariffId("T-CH-swisspass"),
                UserClassLevel.SECOND,
                null,
                null,
                CkmNumber(ckmNumber),
                emptyList(),
            )
            return savePass.savePass(swissPass, holder)
        } else {
            Logger2.warn("Couldn't add SwissPass: ckmNumber is null")
            // This error code comes from the user-info response, not from the login response.
            return Result.failure(IllegalStateException("SwissPass login failure: ${token.errorCode}"))
        }
    }

    suspend fun login(authClient: T_2, holder: PassHolder): Result<Pass> {
        val response = authClient.requestLogin(M_2())
        Logger2.debug("loginResponse tokenUID: ${response.userIdFromToken}, errorCode: ${response.errorCode}")
        val result = addSwissPassWithUserInfo(authClient, holder)
        // Logout runs after the save whether it succeeded or failed. It is skipped if an earlier
        // call throws, because there is no try/finally.
        authClient.requestLogout()
        return result
    }
}
