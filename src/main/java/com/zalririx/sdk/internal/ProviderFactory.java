/*
 * Dagger provider returning a newly built CompanionRegistry on every get.
 */
package com.zalririx.sdk.internal;

public final class ProviderFactory implements dagger.internal.Provider {

    @Override
    public final Object get() {
        return new CompanionRegistry();
    }
}
