/*
 * Holds resource ID constants for the contact layout and its root and progress-bar views; the
 * class cannot be instantiated.
 */
package com.zalririx.contact;

public final class ContactResources {
    private ContactResources() {
        // to prevent instantiation
    }
    public static final class layout {
        public static int fragment_contact = 2131493025;
    }
    public static final class Id {
        public static int contactRoot = 2131296545;
        public static int contactProgressBar = 2131296544;
    }
}
