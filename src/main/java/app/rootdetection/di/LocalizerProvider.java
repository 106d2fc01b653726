package app.rootdetection.di;

import android.content.Context;

import app.localization.Localizer;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class LocalizerProvider implements Provider {
    /**
     * Passes the component's Localizer through Preconditions.checkNotNullFromProvides and casts the result back.
     */
    public static Localizer provideLocalizer(DaggerAppComponent component, Context context) {
        return (Localizer) Preconditions.checkNotNullFromProvides(component.createLocalizer(context));
    }
}
