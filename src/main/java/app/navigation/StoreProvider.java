package app.navigation;

import androidx.lifecycle.g0_2;

public interface StoreProvider {

    /**
     * Returns the g0_2 store for the given key.
     */
    public abstract g0_2 getStore(String key);

}
