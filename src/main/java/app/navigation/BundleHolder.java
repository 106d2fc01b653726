/*
 * Interface for an object exposing an int version and an Android Bundle.
 */
package app.navigation;

import android.os.Bundle;

public interface BundleHolder {

    public abstract int getVersion();

    public abstract Bundle getBundle();

}
