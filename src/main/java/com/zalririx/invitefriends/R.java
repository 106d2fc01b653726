package com.zalririx.invitefriends;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_copy = 2131165570;

    public static int ic_mgm = 2131165638;
  }

  public static final class id {
    public static int MGMCode = 2131296262;

    public static int MGMCodeTitle = 2131296263;

    public static int buttonSharePromoCode = 2131296425;

    public static int inviteFriendsDescription = 2131296902;

    public static int inviteFriendsImage = 2131296903;

    public static int inviteFriendsTitle = 2131296904;
  }

  public static final class layout {
    public static int fragment_invite_friends = 2131493036;
  }
}
