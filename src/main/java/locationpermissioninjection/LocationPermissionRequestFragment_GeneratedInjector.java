/*
 * A component implementing this interface takes the request fragment and sets its injected members
 * in one call.
 */
package locationpermissioninjection;

import com.zalririx.androidkit.signup.locationPermission.LocationPermissionRequestFragment;

/** Fills the members of the LocationPermissionRequestFragment. */
public interface LocationPermissionRequestFragment_GeneratedInjector {
  void injectLocationPermissionRequestFragment(LocationPermissionRequestFragment locationPermissionRequestFragment);
}
