/*
 * An abstract Google Play services client whose Api descriptor is built once in a static
 * initializer around SmsRetrieverClientBuilder, and which every instance passes to GoogleApi with
 * no options and default settings. Subclasses supply getSmsReceiver, which returns a Task.
 */
package app.sms;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

public abstract class SmsRetrieverClient extends GoogleApi {
  private static final Api.AbstractClientBuilder clientBuilder;
  private static final Api smsRetrieverApi;
  /**
   * Declared before the static block because static initializers run in textual order; if it were
   * moved after the block, the Api would be built with a null key.
   */
  private static final Api.ClientKey noOptions = new Api.ClientKey();
  static {
    clientBuilder = new SmsRetrieverClientBuilder();
    smsRetrieverApi = new Api("SmsRetriever.API", clientBuilder, noOptions);
  }

  public SmsRetrieverClient(Context context) {
    super(context, smsRetrieverApi, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
  }

  public abstract Task getSmsReceiver();
}
