package com.zalririx.companions;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_bike_companion_avatar = 2131165531;
        public static int ic_bike_companion_selected = 2131165532;
        public static int ic_bike_companion_unselected = 2131165533;
        public static int ic_companion_menu_bike = 2131165562;
        public static int ic_companion_menu_dog = 2131165563;
        public static int ic_companion_menu_human = 2131165564;
        public static int ic_dog_companion_avatar = 2131165572;
        public static int ic_dog_companion_selected = 2131165573;
        public static int ic_dog_companion_unselected = 2131165574;
        public static int ic_human_companion_avatar = 2131165595;
        public static int ic_human_companion_selected = 2131165596;
        public static int ic_human_companion_unselected = 2131165597;
    }

    public static final class id {
        public static int bikeNameInput = 2131296392;
        public static int cannotEditCompanionBanner = 2131296455;
        public static int companionDetailsFragment = 2131296523;
        public static int companionSelectionFragment = 2131296524;
        public static int companionsActivity = 2131296527;
        public static int companionsEmptyList = 2131296528;
        public static int companionsList = 2131296529;
        public static int companionsListFooter = 2131296530;
        public static int companionsListFragment = 2131296531;
        public static int companionsProgressBar = 2131296532;
        public static int companions_nav = 2131296533;
        public static int container = 2131296546;
        public static int dateOfBirthComponent = 2131296630;
        public static int deleteCompanionButton = 2131296641;
        public static int divider = 2131296666;
        public static int dogNameInput = 2131296670;
        public static int firstNameInput = 2131296771;
        public static int helper_text = 2131296834;
        public static int image_companions_list_avatar = 2131296873;
        public static int image_companions_list_chevron = 2131296874;
        public static int imageview_companion_selection_item_action_button = 2131296883;
        public static int lastNameInput = 2131296936;
        public static int linearlayout_companion_details_userdetails = 2131296974;
        public static int menu_add = 2131297036;
        public static int menu_add_bike = 2131297037;
        public static int menu_add_dog = 2131297038;
        public static int menu_add_human = 2131297039;
        public static int menu_cancel = 2131297041;
        public static int menu_save = 2131297043;
        public static int personalInfoHeader = 2131297221;
        public static int progressBar = 2131297266;
        public static int saved_companions_section_header = 2131297344;
        public static int selected_travellers = 2131297378;
        public static int textViewExtraCompanionInfo = 2131297571;
        public static int text_companions_list_name = 2131297614;
        public static int text_companions_list_passes = 2131297615;
        public static int textview_companion_selection_empty_description = 2131297644;
        public static int textview_companion_selection_item_name = 2131297645;
        public static int textview_companion_selection_item_passes = 2131297646;
        public static int toCompanionDetailsFragment = 2131297703;
        public static int toCompanions = 2131297705;
        public static int toolbar_companion_selection = 2131297760;
        public static int travelPassesListView = 2131297787;
    }

    public static final class layout {
        public static int component_date_of_birth_selection = 2131492938;
        public static int fragment_companion_details = 2131493022;
        public static int fragment_companions_list = 2131493023;
        public static int fragment_companions_selection = 2131493024;
        public static int item_companion_selection = 2131493086;
        public static int item_companion_selection_helper = 2131493087;
        public static int item_companions_list = 2131493088;
    }

    public static final class menu {
        public static int companion_add_menu = 2131623937;
        public static int companion_add_multiple_menu = 2131623938;
        public static int companion_save_menu = 2131623939;
    }

    public static final class navigation {
        public static int companions_nav = 2131755010;
    }
}
