/*
 * Stores the given RootChecker, passed as presenter, directly in the fragment's rootChecker field.
 */
package app.signup.di;

import com.zalririx.androidkit.signup.welcome.WelcomeFragment;

import security.RootChecker;

public abstract class WelcomeFragmentInjector {

    public static void injectPresenter(WelcomeFragment fragment, RootChecker presenter) {
        fragment.rootChecker = presenter;
    }
}
