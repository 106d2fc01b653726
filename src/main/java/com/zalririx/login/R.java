package com.zalririx.login;

/**
 * Holds resource id values only, and the private constructor blocks instances. The fields are not
 * final, so the compiler does not inline them. Every reader gets the field's current value at run
 * time, and they cannot be used as switch case labels.
 */
public final class R {
  private R() {
  }

  public static final class drawable {
    public static int google_neutral_rd_na = 2131165503;
  }

  public static final class id {
    public static int countryCodeSelectionFragment = 2131296569;
    public static int emailPinVerificationFragment = 2131296730;
    public static int emailVerificationFragment = 2131296732;
    public static int solraLinSignUpExplanationFragment = 2131296968;
    public static int loginEmailVerification = 2131296996;
    public static int loginNotificationPhoneNumberVerification = 2131296997;
    public static int notificationPhoneNumberPinVerificationFragment = 2131297133;
    public static int notificationPhoneNumberVerificationFragment = 2131297134;
    public static int toCountryCodeSelection = 2131297707;
    public static int toEmailPinVerification = 2131297709;
    public static int toSolraLinSignUpExplanation = 2131297721;
    public static int toNotificationPhoneNumberPinVerification = 2131297727;
  }

  public static final class navigation {
    public static int login_email_verification_nav = 2131755017;
    public static int login_notification_phone_number_verification_nav = 2131755019;
  }
}
