/*
 * Callback contract with two no-argument methods, onBack and onContinue.
 */
package app.signup.di;

public interface WelcomeCallbacks {
    void onBack();

    void onContinue();
}
