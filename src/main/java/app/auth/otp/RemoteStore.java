package app.auth.otp;

import Ki.f_2;

/**
 * Results come back as Object, so each caller casts to the type it expects.
 */
public interface RemoteStore {

    Object fetch(String key, f_2 continuation);

    Object put(String key, String value, f_2 continuation);
}
