package startupinjection;

import com.zalririx.androidkit.signup.StartupActivity;

/** Fills the members of the StartupActivity. */
public interface StartupActivity_GeneratedInjector {
  void injectStartupActivity(StartupActivity startupActivity);
}
