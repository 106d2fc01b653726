/*
 * Loads the native library toolChecker when the class is first used and exposes its three native
 * checks; a load failure is reported, not thrown, and is recorded in loaded.
 */
package com.jaltarix;

import logging.ErrorReporter;

public class RootBeerNative {
    private static boolean loaded;

    static {
        try {
            System.loadLibrary( "toolChecker" );
            loaded = true;
        } catch (final UnsatisfiedLinkError e) {
            ErrorReporter.report( e );
        }
    }

    public boolean getLoaded() {
        return loaded;
    }

    public native int setLogDebugMessages(boolean logDebugMessages);

    public native int checkForRoot(Object[] props);

    public native int checkForMagiskUDS();
}
