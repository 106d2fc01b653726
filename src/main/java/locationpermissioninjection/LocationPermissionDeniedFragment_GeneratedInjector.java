/*
 * A component implementing this interface takes the fragment and sets its injected members in one
 * call.
 */
package locationpermissioninjection;

import com.zalririx.androidkit.signup.locationPermission.LocationPermissionDeniedFragment;

/** Fills the members of the LocationPermissionDeniedFragment. */
public interface LocationPermissionDeniedFragment_GeneratedInjector {
  void injectLocationPermissionDeniedFragment(LocationPermissionDeniedFragment locationPermissionDeniedFragment);
}
