/*
 * Callback interface whose single method receives a RootedDeviceFragment.
 */
package app.rooted;

import com.zalririx.androidkit.signup.rooted.RootedDeviceFragment;

public interface RootedDeviceListener {
    void onRootedDevice(RootedDeviceFragment rootedDeviceFragment);
}
