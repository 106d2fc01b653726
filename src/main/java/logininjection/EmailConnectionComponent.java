package logininjection;

import com.zalririx.login.ui.email.EmailConnectionActivity;

/** What the app's component does for the activity: the base casts the generated component to this. */
public interface EmailConnectionComponent {
    void injectEmailConnectionActivity(EmailConnectionActivity instance);
}
