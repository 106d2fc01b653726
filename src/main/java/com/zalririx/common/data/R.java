package com.zalririx.common.data;

public final class R {
    private R() {}

    public static final class drawable {
        public static int mobilis_logo = 0x7f070230;
        public static int start_logo_aagu = 0x7f070278;
        public static int start_logo_awelle = 0x7f070279;
        public static int start_logo_frimobil = 0x7f07027a;
        public static int start_logo_libero = 0x7f07027b;
        public static int start_logo_onde_verte = 0x7f07027c;
        public static int start_logo_ostwind_liemobil = 0x7f07027d;
        public static int start_logo_passepartout = 0x7f07027e;
        public static int start_logo_rhb_engadin = 0x7f07027f;
        public static int start_logo_sti = 0x7f070280;
        public static int start_logo_zug = 0x7f070281;
        public static int vvv = 0x7f070299;
    }
}
