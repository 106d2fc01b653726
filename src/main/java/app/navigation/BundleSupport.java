/*
 * Keeps two static values created at class load: a one-element array holding Bundle.class, and an
 * ArrayMap returned by reference, so every caller shares it.
 */
package app.navigation;

import android.os.Bundle;

import collection.ArrayMap;

public abstract class BundleSupport {

    private static final Class<?>[] holder = new Class[]{Bundle.class};

    private static final ArrayMap BUNDLE_CLASSES = new ArrayMap();

    public static final ArrayMap getBundleClasses() {
        return BUNDLE_CLASSES;
    }

    public static final Class<?>[] getHolder() {
        return holder;
    }

}
