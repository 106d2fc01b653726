/*
 * Callback interface whose single method receives a LoginActivity instance.
 */
package app.login;

import com.zalririx.androidkit.login.ui.LoginActivity;

public interface LoginActivityCallback {
    void onLoginActivity(LoginActivity loginActivity);
}
