// Adyen checkout stand-in (billing service SDK, not served by the registry): the environment a checkout runs against.
package com.adyen.checkout.core;

public final class Environment {
    public static final Environment TEST = new Environment("test");
    public static final Environment EUROPE = new Environment("live-europe");

    private final String name;

    private Environment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
