// Stand-in for Google Play services' Identity API (play-services-auth, not served here): the phone
// number hint is a device service, so this client offers no hint; the app then lets the user type the number.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient();
    }
}
