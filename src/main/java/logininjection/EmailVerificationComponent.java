package logininjection;

import com.zalririx.login.ui.email.EmailVerificationFragment;

/** What the app's component does for the fragment: the base casts the generated component to this. */
public interface EmailVerificationComponent {
    void injectEmailVerificationFragment(EmailVerificationFragment instance);
}
