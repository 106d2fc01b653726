/*
 * Accepts a new authorization token, or clears the current one.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken;

public interface AuthorizationSink {

    void clearToken();

    void setToken(ZalririxAuthorizationToken zalririxAuthorizationToken);
}
