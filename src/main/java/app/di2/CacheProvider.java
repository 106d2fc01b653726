/*
 * Factory whose single instance is created on the first create call through the holder class; get
 * and provideCache both return Companion.provideCache(), and a null result becomes a
 * NullPointerException with a fixed message.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheProvider implements Factory {

    private abstract static class InstanceHolder {
        private static final CacheProvider INSTANCE = new CacheProvider();

    }

    public static CacheProvider create() {
        return InstanceHolder.INSTANCE;
    }

    public static Dependency provideCache() {
        return (Dependency) Preconditions.checkNotNull(Companion.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Dependency get() {
        return provideCache();
    }
}
