package app.registry;

public final class ServiceHolder {
    public static final ServiceHolder instance = new ServiceHolder();

    private ServiceHolder() {}

    public Registry getRegistry() {
        // Looks up the registry on every call instead of storing a reference here.
        return Registry.Companion.getInstance();
    }
}
