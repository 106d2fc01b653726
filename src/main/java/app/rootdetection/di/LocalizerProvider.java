package app.rootdetection.di;

import android.content.Context;

import app.localization.Localizer;

import ni.e_2;
import ni.f_2;

public abstract class LocalizerProvider implements f_2 {
    /**
     * Passes the component's Localizer through e_2.c and casts the result back.
     */
    public static Localizer provideLocalizer(DaggerAppComponent component, Context context) {
        return (Localizer) e_2.c(component.createLocalizer(context));
    }
}
