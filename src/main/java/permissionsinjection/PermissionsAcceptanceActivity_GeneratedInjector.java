package permissionsinjection;

import com.zalririx.androidkit.signup.permissions.PermissionsAcceptanceActivity;

/** Fills the members of the PermissionsAcceptanceActivity. */
public interface PermissionsAcceptanceActivity_GeneratedInjector {
  void injectPermissionsAcceptanceActivity(PermissionsAcceptanceActivity activity);
}
