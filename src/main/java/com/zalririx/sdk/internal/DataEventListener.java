/*
 * Single-method listener that receives a DataEvent through onEvent.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.DataEvent;

public interface DataEventListener {
    void onEvent(DataEvent event);
}
