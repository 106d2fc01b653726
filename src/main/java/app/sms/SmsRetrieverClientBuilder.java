/*
 * Tells the GoogleApi machinery how to create the connection-level client for this API: it builds
 * an SmsRetrieverApiClient from the context, looper, settings and callbacks it receives.
 */
package app.sms;

import android.content.Context;
import android.os.Looper;

import app.sms.impl.SmsRetrieverApiClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class SmsRetrieverClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
    // The cast throws a ClassCastException for any options other than NoOptions; the cast value
    // itself is never used.
    Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
    return new SmsRetrieverApiClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
  }
}
