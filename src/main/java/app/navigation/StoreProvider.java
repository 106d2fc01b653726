package app.navigation;

import androidx.lifecycle.ViewModelStore;

public interface StoreProvider {

    /**
     * Returns the ViewModelStore store for the given key.
     */
    public abstract ViewModelStore getStore(String key);

}
