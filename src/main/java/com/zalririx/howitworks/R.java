package com.zalririx.howitworks;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_illu_details_show_ticket_dark = 2131165602;

    public static int ic_illu_details_ticket_dark = 2131165603;

    public static int ic_illu_pig_dark = 2131165604;

    public static int ic_slider_start_dark = 2131165669;

    public static int ic_slider_stop_dark = 2131165670;
  }

  public static final class id {
    public static int div1 = 2131296661;

    public static int div2 = 2131296662;

    public static int div3 = 2131296663;

    public static int div4 = 2131296664;

    public static int div5 = 2131296665;

    public static int endImage = 2131296739;

    public static int pricingItem = 2131297263;

    public static int startImage = 2131297451;

    public static int startJourneyItem = 2131297452;

    public static int stopJourneyItem = 2131297483;

    public static int subtitle = 2131297490;

    public static int ticketInspectionItem = 2131297685;

    public static int ticketSettingsItem = 2131297690;

    public static int title = 2131297696;
  }

  public static final class layout {
    public static int fragment_where_it_works = 2131493070;

    public static int how_it_works_item = 2131493076;
  }
}
