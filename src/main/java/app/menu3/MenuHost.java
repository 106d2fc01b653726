package app.menu3;

/**
 * Contract for a host whose menu is built from registered MenuProviders. Callers add and remove
 * providers and call invalidateMenu when the menu should be rebuilt.
 */
public interface MenuHost {
    /**
     * Adds the passed {@link MenuProvider} to the host.
     *
     * @param menuProvider The MenuProvider to add
     */
    void addMenuProvider(MenuProvider menuProvider);

    /**
     * Adds the passed {@link MenuProvider} to the host, together with the
     * {@link androidx.lifecycle.LifecycleOwner} and the
     * {@link androidx.lifecycle.Lifecycle.State} it is bound to.
     *
     * @param menuProvider The MenuProvider to add
     * @param owner The LifecycleOwner the MenuProvider is bound to
     * @param state The state the MenuProvider is bound to
     */
    void addMenuProvider(MenuProvider menuProvider,
                         androidx.lifecycle.LifecycleOwner owner,
                         androidx.lifecycle.Lifecycle.State state);

    /**
     * Removes the passed {@link MenuProvider} from this host.
     *
     * @param menuProvider The MenuProvider to remove
     */
    void removeMenuProvider(MenuProvider menuProvider);

    /**
     * Invalidates the host's menu.
     */
    void invalidateMenu();
}
