package logininjection;

import com.zalririx.login.ui.email.EmailPinVerificationFragment;

/** What the app's component does for the fragment: the base casts the generated component to this. */
public interface EmailPinVerificationComponent {
    void injectEmailPinVerificationFragment(EmailPinVerificationFragment instance);
}
