/*
 * An auth state variant that carries an OpenIdConnectAuthError for whoever inspects the state.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError

internal class OpenIdConnectErrorState(internal val error: OpenIdConnectAuthError) : OidcAuthState()
