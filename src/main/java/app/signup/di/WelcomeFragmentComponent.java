/*
 * Declares the single method that injects dependencies into a WelcomeFragment.
 */
package app.signup.di;

import com.zalririx.androidkit.signup.welcome.WelcomeFragment;

public interface WelcomeFragmentComponent {
    void injectWelcomeFragment(WelcomeFragment fragment);
}
