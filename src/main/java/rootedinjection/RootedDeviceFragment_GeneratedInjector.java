package rootedinjection;

import com.zalririx.androidkit.signup.rooted.RootedDeviceFragment;

/** Fills the members of the RootedDeviceFragment. */
public interface RootedDeviceFragment_GeneratedInjector {
  void injectRootedDeviceFragment(RootedDeviceFragment rootedDeviceFragment);
}
