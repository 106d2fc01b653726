/*
 * Bundles what one authentication call needs: the request kind, settings, discovery data, and
 * optional scope, page, code and reauthentication details.
 */
package ch.sbb.auth

import ch.sbb.auth.DiscoveryRepository.DiscoveryData
import java.util.UUID
import ch.sbb.auth.SwissPassPage as Page

/**
 * The requestId default is a fresh random UUID for each instance, so two requests built from
 * otherwise equal arguments are not equal unless an id is passed in.
 */
data class AuthRequest (
                   val requestType: RequestType,
                   val sidSettings: Settings,
                   val discoveryData: DiscoveryData,
                   val scope: ScopeSet? = null,
                   val forceRefresh: Boolean = false,
                   val requestId: String = UUID.randomUUID().toString(),
                   val reauthenticationMethod: ReauthenticationMethod = ReauthenticationMethod.DEVICE_SCREENLOCK,
                   val screenLockInfoText: String? = null,
                   val page: Page? = null,
                   val code: String? = null,
                   val infoAboDetailsId: String? = null) {
    /**
     * Alias that returns the same discoveryData.
     */
    val sidDiscoveryData: DiscoveryData get() = discoveryData

    enum class RequestType {
        LOGIN,
        LOGOUT,
        TOKEN,
        USERINFO,
        SWISSPASS_PAGE,
        REAUTHENTICATE,
        REGISTER,
        FILL_USERINFO
    }

    /**
     * Lists every property, labelled Request, with forceRefresh shown as isForceRefresh.
     */
    override fun toString(): String {
        return "Request(requestType=$requestType, sidSettings=$sidSettings, discoveryData=$discoveryData, scope=$scope, isForceRefresh=$forceRefresh, requestId=$requestId, reauthenticationMethod=$reauthenticationMethod, screenLockInfoText=$screenLockInfoText, page=$page, code=$code, infoAboDetailsId=$infoAboDetailsId)"
    }
}
