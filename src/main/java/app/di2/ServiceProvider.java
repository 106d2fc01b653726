/*
 * Factory whose single instance is created on the first create call through the holder class; get
 * and provideService both return Companion.provideService(), and a null result becomes a
 * NullPointerException with a fixed message.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProvider implements Factory {

    private abstract static class InstanceHolder {
        private static final ServiceProvider INSTANCE = new ServiceProvider();

    }

    public static ServiceProvider create() {
        return InstanceHolder.INSTANCE;
    }

    public static Dependency provideService() {
        return (Dependency) Preconditions.checkNotNull(Companion.provideService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Dependency get() {
        return provideService();
    }
}
