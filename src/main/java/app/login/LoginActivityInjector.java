package app.login;

import com.zalririx.androidkit.login.ui.LoginActivity;

import permissions.PermissionRequester;

public abstract class LoginActivityInjector {
    public static void injectPresenter(LoginActivity loginActivity, PermissionRequester permissionRequester) {
        // The activity's permissions checker field is assigned directly, with no null check.
        loginActivity.permissionsChecker = permissionRequester;
    }
}
