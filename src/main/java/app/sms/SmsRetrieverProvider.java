/*
 * Creates a new SmsRetrieverClientImpl for the given Context on every call and returns it as an
 * SmsRetrieverClient.
 */
package app.sms;

import android.content.Context;

import app.sms.impl.SmsRetrieverClientImpl;

public abstract class SmsRetrieverProvider {
  public static SmsRetrieverClient createSmsRetrieverClient(Context context) {
    return new SmsRetrieverClientImpl(context);
  }
}
