package com.zalririx.about;

public final class R {
    private R() {
    }

    public static final class color {
        public static int red_state = 2131034969;
    }

    public static final class drawable {
        public static int ic_aktiv_bus_flensburg = 2131165519;
        public static int ic_be_ag_logo = 2131165529;
        public static int ic_illu_slowbus_dark = 2131165605;
        public static int ic_ing_mobile_logo = 2131165611;
        public static int ic_logo_partners_apg = 2131165624;
        public static int ic_logo_partners_atoumod = 2131165625;
        public static int ic_logo_partners_kvb = 2131165626;
        public static int ic_logo_partners_kvv = 2131165627;
        public static int ic_logo_partners_suc = 2131165628;
        public static int ic_logo_partners_vbn = 2131165629;
        public static int ic_logo_partners_vvs_stuttgart = 2131165630;
        public static int ic_logo_partners_wvv = 2131165631;
        public static int ic_magdeburg = 2131165636;
        public static int ic_rvl = 2131165663;
        public static int ic_sncf_nouvelle_aquitaine = 2131165675;
        public static int ic_sncf_occitanie_lio = 2131165676;
        public static int ic_stwab = 2131165679;
        public static int ic_swe_evag_vmt = 2131165680;
        public static int ic_vab = 2131165689;
        public static int ic_vag = 2131165690;
        public static int ic_vvo_logo_greyscale = 2131165693;
        public static int illu_q = 2131165712;
        public static int linz_logo = 2131165718;
        public static int logo_govb = 2131165719;
        public static int logo_tnw = 2131165720;
        public static int map_red = 2131165733;
        public static int swh_havag_logo = 2131165827;
    }

    public static final class id {
        public static int aboutFragment = 2131296274;
        public static int about_nav = 2131296275;
        public static int easterEggContainer = 2131296691;
        public static int easterEggWebView = 2131296692;
        public static int imageViewBus = 2131296865;
        public static int license = 2131296963;
        public static int license_list = 2131296966;
        public static int partnersFragment = 2131297172;
        public static int toPartners = 2131297729;
    }

    public static final class layout {
        public static int fragment_easter_egg = 2131493028;
        public static int libraries_social_licenses_license = 2131493115;
        public static int libraries_social_licenses_license_menu_activity = 2131493118;
    }

    public static final class navigation {
        public static int about_nav = 2131755008;
    }

    public static final class string {
        public static int AccessibilityStatementBaseUrl = 2131951669;
        public static int CompanyAddress = 2131951878;
        public static int CompanyGeoAddress = 2131951879;
        public static int CompanyName = 2131951880;
        public static int CompanyWebsiteDisplay = 2131951881;
        public static int CompanyWebsiteUrl = 2131951882;
    }
}
