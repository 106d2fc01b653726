package com.zalririx.sdk.api.utils;

import java.io.IOException;

/**
 * The failures every call to the backend on the user's behalf can end in.
 */
public interface DispatcherWithAuthedApiCall {
    void onAuthError();

    void onServerError();

    void onNetworkError(IOException e);

    void onUnknownError(Exception cause);
}
