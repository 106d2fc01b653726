/*
 * Hands out the SDK's SharedPreferences by asking the component holder's preferences provider on
 * each get().
 */
package com.zalririx.sdk.internal;

public final class PreferencesProviderSource implements dagger.internal.Provider<android.content.SharedPreferences> {
    public final SdkComponents components;

    public PreferencesProviderSource(SdkComponents components) {
        this.components = components;
    }

    @Override public final android.content.SharedPreferences get() {
        // A null SharedPreferences is rejected here and is not passed on.
        return dagger.internal.Preconditions.checkNotNullFromProvides(components.sharedPreferencesProvider.getPreferences());
    }
}
