/*
 * Groups the app's integer resource ids by resource type into nested classes for strings, mipmaps,
 * drawables, xml files and raw files, one static field per resource. The outer class has only a
 * private constructor and is reached through those nested classes.
 */
package com.zalririx.android;

public final class AndroidResources {
    private AndroidResources() {
    }

    public static final class string {
        /**
         * These fields are not final, so callers read the current value at run time instead of
         * having a compile-time constant inlined into their own code.
         */
        public static int application_name = 0x7f130437;
        public static int default_web_client_id = 0x7f13057d;
        public static int firebase_database_url = 0x7f1305b4;
        public static int gcm_defaultSenderId = 0x7f1305b5;
        public static int google_api_key = 0x7f1305b6;
        public static int google_app_id = 0x7f1305b7;
        public static int google_crash_reporting_api_key = 0x7f1305b8;
        public static int google_storage_bucket = 0x7f1305b9;
        public static int project_id = 0x7f13064d;
    }


    public static final class mipmap {

        public static int ic_launcher = 0x7f0f0000;
    }

    public static final class drawable {

        public static int ic_launcher_background = 0x7f0701b4;
    }

    public static final class xml {

        public static int data_extraction_rules = 0x7f160001;

        public static int locales_config = 0x7f160003;
    }

    public static final class raw {
        public static int third_party_license_metadata = 0x7f120004;
        public static int third_party_licenses = 0x7f120005;
    }
}
