package com.zalririx.pass;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_card_solid_dark = 2131165549;
        public static int ic_card_solid_red = 2131165550;
        public static int ic_general_swiss_pass_tilted = 2131165587;
        public static int ic_illu_clouds_cards_passes_dark = 2131165600;
        public static int illu_clouds_cards_passes_dark = 2131165705;
        public static int swisspass_card = 2131165828;
    }

    public static final class id {
        public static int VVVAnnualPassFragment = 2131296272;
        public static int addCardButton = 2131296340;
        public static int addPassButton = 2131296341;
        public static int birthDateText = 2131296393;
        public static int buttonSubtitle = 2131296426;
        public static int buttonTitle = 2131296428;
        public static int cardName = 2131296463;
        public static int cardNumberButton = 2131296464;
        public static int cardNumberContainer = 2131296465;
        public static int cardNumberDetail = 2131296466;
        public static int cardNumberEditText = 2131296467;
        public static int cardNumberTitle = 2131296468;
        public static int chevron = 2131296497;
        public static int classHeader = 2131296500;
        public static int classRadioGroup = 2131296502;
        public static int classRadioGroupDivider = 2131296503;
        public static int container_swiss_pass_default = 2131296548;
        public static int container_swiss_pass_error = 2131296549;
        public static int container_swiss_pass_loading = 2131296550;
        public static int dateValidUntil = 2131296633;
        public static int deleteButton = 2131296640;
        public static int existingCard = 2131296748;
        public static int firstAndLastNameText = 2131296770;
        public static int frameLayout = 2131296787;
        public static int halfFareAddedDescription = 2131296822;
        public static int halfFareAddedLoading = 2131296823;
        public static int halfFareAddedTitle = 2131296824;
        public static int halfFareImage = 2131296825;
        public static int halfFarePassDateOfBirth = 2131296826;
        public static int halfFarePassFragment = 2131296827;
        public static int halfFarePassName = 2131296828;
        public static int imageView5 = 2131296864;
        public static int linkedPassFooter = 2131296975;
        public static int linkedPassList = 2131296976;
        public static int linkedPassTitle = 2131296977;
        public static int list = 2131296978;
        public static int menu_save = 2131297043;
        public static int noPassFragment = 2131297120;
        public static int passActivity = 2131297173;
        public static int passArrowRight = 2131297174;
        public static int passBarrier = 2131297175;
        public static int passDisplayName = 2131297176;
        public static int passFragment = 2131297180;
        public static int passHint = 2131297181;
        public static int passMetaSelectionFragment = 2131297182;
        public static int passNameSpacingTop = 2131297183;
        public static int passValidityText = 2131297184;
        public static int passZonesFragment = 2131297185;
        public static int pass_nav = 2131297186;
        public static int passesList = 2131297187;
        public static int picturePass = 2131297226;
        public static int progress = 2131297265;
        public static int progressComponent = 2131297269;
        public static int radio_first_class = 2131297290;
        public static int radio_second_class = 2131297291;
        public static int secondaryText = 2131297369;
        public static int sectionHeader = 2131297370;
        public static int selectButton = 2131297373;
        public static int selectZones = 2131297375;
        public static int selectionCount = 2131297379;
        public static int swissPassFragment = 2131297496;
        public static int swissPassImage = 2131297497;
        public static int swissPassNumber = 2131297498;
        public static int swissPassNumberBackground = 2131297499;
        public static int swissPassNumberTitle = 2131297500;
        public static int text = 2131297527;
        public static int toHalfFarePass = 2131297712;
        public static int toNoPass = 2131297726;
        public static int toPass = 2131297730;
        public static int toPassMetaSelection = 2131297731;
        public static int toPassZones = 2131297732;
        public static int toSwissPass = 2131297748;
        public static int toTravelcardSelection = 2131297752;
        public static int toVVVAnnualPass = 2131297753;
        public static int travelcardSelectionFragment = 2131297788;
        public static int validUntil = 2131297798;
        public static int zoneAvailableText = 2131297836;
        public static int zoneDivider = 2131297837;
        public static int zoneSearch = 2131297838;
        public static int zonesRecyclerView = 2131297839;
    }

    public static final class layout {
        public static int component_passes_section = 2131492955;
        public static int fragment_half_fare_pass = 2131493034;
        public static int fragment_list_view = 2131493039;
        public static int fragment_pass = 2131493045;
        public static int fragment_pass_zones = 2131493046;
        public static int fragment_swiss_pass = 2131493060;
        public static int fragment_vvv_pass_add = 2131493067;
        public static int item_swiss_pass_travelcard = 2131493106;
        public static int item_tariff = 2131493107;
        public static int item_tariff_travelcard = 2131493108;
        public static int item_travel_pass = 2131493112;
        public static int no_pass_or_card = 2131493176;
        public static int swiss_pass_content = 2131493229;
    }

    public static final class menu {
        public static int swiss_pass_edition_menu = 2131623947;
    }

    public static final class navigation {
        public static int pass_nav = 2131755021;
    }
}
