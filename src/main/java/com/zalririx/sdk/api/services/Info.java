/*
 * Fetches the backend's general information and answers through the dispatcher it is given.
 */
package com.zalririx.sdk.api.services;

import com.zalririx.sdk.api.utils.Dispatcher;
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall;

/**
 * The backend's general information.
 */
public interface Info {
    void getInfo(GetInfoDispatcher dispatcher);

    /**
     * Fully qualified because this interface is itself named Info.
     */
    interface GetInfoDispatcher extends DispatcherWithAuthedApiCall, Dispatcher<com.zalririx.sdk.api.domains.Info> {
    }
}
