/*
 * Holds client configuration and derives every service URL from the environment's login and
 * account hosts at construction. Each URL is computed once, in declaration order. Later changes to
 * clientId, environment or a base URL therefore do not update the URLs derived from them.
 */
package ch.sbb.auth

open class Settings(
    var clientId: String,
    var provider: String,
    var redirectAppUrl: String,
    var environment: Environment
) {

    val hostLogin: String = hostLogin(environment)
    val hostAccount: String = hostAccount(environment)
    private val loginInfoUrlPrefix: String = "${hostLogin}/v3/oevlogin"

    var reauthenticateUrl: String = "$loginInfoUrlPrefix/oauth2-password-check"
    var ssoUrl: String = "$loginInfoUrlPrefix/ui/app/auth/application/access/login-sso-ticket-ui"
    var registerUrl: String = "$hostAccount/register"

    var accountManagementUrl: String = "$hostAccount/profile"
    var loginDataManagementUrl: String = "$accountManagementUrl/login-data"
    var linkCardManagementUrl: String = "$accountManagementUrl/link-card"
    var swissPassInfoUrl: String = "$hostAccount/info/swisspass"
    var abosInfoUrl: String = "$hostAccount/info/abos"
    var contactFormUrl: String = "$hostAccount/contact"

    var logoutUrl: String = "$loginInfoUrlPrefix/logout"

    var oevoauth = "v3/oev-oauth"
    var oauth2 = "${oevoauth}/rest/oauth2/authorization-servers"

    /**
     * Depends on oauth2 already being set above; with clientId "abc" the path under hostLogin is
     * "/v3/oev-oauth/rest/oauth2/authorization-servers/abc/.well-known/openid-configuration".
     */
    var discoveryUrl: String = "$hostLogin/$oauth2/$clientId/.well-known/openid-configuration"
    var ssoTicketUrl: String = "$hostLogin/$oauth2/$clientId/resources/sso_ticket"

    var infoAboDetailsUrl: String = "$abosInfoUrl/details"

    /**
     * Account pages (register, profile, info, contact) hang off this host, while login endpoints
     * hang off hostLogin.
     */
    private fun hostAccount(environment: Environment): String = when (environment) {
        Environment.DEVELOPMENT -> "https://www-test.account.example"
        Environment.INTEGRATION -> "https://www-int.account.example"
        Environment.PRODUCTION -> "https://www.account.example"
    }

    private fun hostLogin(environment: Environment): String = when (environment) {
        Environment.DEVELOPMENT -> "https://login-test.account.example"
        Environment.INTEGRATION -> "https://login-int.account.example"
        Environment.PRODUCTION -> "https://login.account.example"
    }
}
